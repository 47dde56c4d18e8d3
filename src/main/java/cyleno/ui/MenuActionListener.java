package cyleno.ui;

/**
 * Callback that MenuDialog calls with the chosen item's id and PremiumDialog calls with the BUY
 * value.
 */
public interface MenuActionListener {
	void onSelected(String selection);
}
