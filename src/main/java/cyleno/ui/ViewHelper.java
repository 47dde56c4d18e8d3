package cyleno.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * View calls that MeditationActivity makes in one place.
 */
public class ViewHelper {

    /**
     * Replaces the view's background; null leaves it without one.
     */
    public static void clearBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void removeListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
