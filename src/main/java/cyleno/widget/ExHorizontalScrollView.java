/*
 * Extends a horizontal scroll view so a listener learns when the first child's left or right edge
 * reaches or leaves the view's edge. Layout passes compare on-screen positions, while scroll
 * changes compare the new and old scroll offsets.
 */
package cyleno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ExHorizontalScrollView extends HorizontalScrollView {
	private ScrollStateListener listener;

	public ExHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs after each layout, so a child that fits inside the view triggers both the start and end
	 * callbacks at once.
	 */
	private void checkEdgeState() {
		if (listener == null)
			return;
		if (getChildCount() == 0)
			return;
		View child = getChildAt(0);
		int locOnScreen[] = new int[] { 0, 0 };
		int ownOnScreen[] = new int[] { 0, 0 };
		child.getLocationOnScreen(locOnScreen);
		getLocationOnScreen(ownOnScreen);
		if (locOnScreen[0] >= ownOnScreen[0]) {
			listener.onStartReached();
		}
		if (locOnScreen[0] < ownOnScreen[0]) {
			listener.onStartLeft();
		}
		if (child.getRight() <= getWidth()) {
			listener.onEndReached();
		}
		if (locOnScreen[0] + child.getWidth() > ownOnScreen[0] + getWidth()) {
			listener.onEndLeft();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		checkEdgeState();
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (listener == null)
			return;
		if (getChildCount() == 0)
			return;

		// onStartLeft fires only on the move away from offset zero, not on every later scroll.
		if (x == 0) {
			listener.onStartReached();
		} else if (oldX == 0) {
			listener.onStartLeft();
		}

		// This is the largest scroll offset. A 1000 px child in a 400 px view gives 600. A child
		// narrower than the view gives a negative value, so every scroll reports the end.
		int finalX = getChildAt(0).getWidth() - getWidth();
		if (x >= finalX) {
			listener.onEndReached();
		}

		// Fires only on the step that crosses back below the limit.
		if (oldX >= finalX && x < finalX) {
			listener.onEndLeft();
		}
	}

	/**
	 * A null listener turns off all callbacks.
	 */
	public void setScrollStateListener(ScrollStateListener listener) {
		this.listener = listener;
	}

	public static interface ScrollStateListener {
		public void onStartReached();

		public void onStartLeft();

		public void onEndReached();

		public void onEndLeft();
	}
}
