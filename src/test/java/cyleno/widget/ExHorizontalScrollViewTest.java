/*
 * Builds a real view tree in a Robolectric activity and records which ScrollStateListener
 * callbacks ExHorizontalScrollView fires on a fresh layout. It covers a row narrower than the
 * view, a wider row at its start and a wider row scrolled in.
 */
package cyleno.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The scroll arrows of the session screen's effect bar follow where its row stands. */
@RunWith(RobolectricTestRunner.class)
public class ExHorizontalScrollViewTest {

    /** Lays out a 100 px wide scroll view, 16 px from the left, over a row of the given width. */
    private List<String> layOut(int rowWidth, int scrollX) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        LinearLayout line = new LinearLayout(activity);
        // A 16 px spacer sits before the scroll view, so the scroll view does not start at its
        // parent's left edge.
        line.addView(new View(activity), new LinearLayout.LayoutParams(16, 50));
        ExHorizontalScrollView scroll = new ExHorizontalScrollView(activity, null);
        View row = new View(activity);
        // Both the minimum width and the layout width are set to rowWidth, so the child measures
        // at that width inside the scroll view.
        row.setMinimumWidth(rowWidth);
        scroll.addView(row, rowWidth, 50);
        line.addView(scroll, new LinearLayout.LayoutParams(100, 50));
        scroll.setScrollStateListener(new ExHorizontalScrollView.ScrollStateListener() {
            public void onStartReached() { events.add("startReached"); }
            public void onStartLeft() { events.add("startLeft"); }
            public void onEndReached() { events.add("endReached"); }
            public void onEndLeft() { events.add("endLeft"); }
        });
        activity.setContentView(line);
        // The first idle runs the first layout; its events are cleared after the scroll, so only
        // the events of the second, requested layout are returned.
        shadowOf(Looper.getMainLooper()).idle();
        scroll.scrollTo(scrollX, 0);
        events.clear();
        scroll.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    @Test
    public void layoutTellsWhetherTheRowGoesPastEitherEdge() {
        // With an 80 px row in a 100 px view, both edges are reached. With a 300 px row at x 0,
        // the start is reached but 0 + 100 < 300 leaves the end. At x 10 both are left, since 10 >
        // 0 and 10 + 100 < 300.
        assertEquals(List.of("startReached", "endReached"), layOut(80, 0));
        assertEquals(List.of("startReached", "endLeft"), layOut(300, 0));
        assertEquals(List.of("startLeft", "endLeft"), layOut(300, 10));
    }
}
