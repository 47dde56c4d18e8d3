/*
 * RecyclerView decoration that puts one dimension-resource margin above the first row and below
 * every row. The result is a single margin between neighbouring rows, with one at each end of the
 * list.
 */
package cyleno.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.omgapps.sleep.samppo.R;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once when the decoration is constructed, which requires App.getInstance() to be set by
     * then.
     */
    int margin = (int)App.getInstance().getResources().getDimension(R.dimen.activity_select_listitems_margin);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Only the item at adapter position 0 gets a top offset, so gaps between rows are not
        // doubled.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = margin;
        }

        outRect.bottom = margin;
    }

}
