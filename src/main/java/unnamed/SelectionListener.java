/*
 * Callbacks for a selection UI: shown, item selected, deselected, dismissed.
 */
package unnamed;

public interface SelectionListener {

	void onShow();

	void onItemSelected(ItemInfo itemInfo);

	void onItemDeselected(ItemInfo itemInfo);

	void onDismiss();
}
