package cyleno.ui;

/**
 * Click callback that ShowListAdapter's row holders call with the adapter position of the tapped
 * row.
 */
public interface PositionClickListener {
	void onPositionClicked(int position);
}
