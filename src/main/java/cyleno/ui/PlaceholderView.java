/*
 * An empty view with no drawing or behaviour of its own.
 */
package cyleno.ui;

import android.content.Context;
import android.view.View;

public class PlaceholderView extends View {
	public PlaceholderView(Context context) {
		super(context);

	}
}
