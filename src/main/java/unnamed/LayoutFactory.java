package unnamed;

public interface LayoutFactory {

	/**
	 * Builds the LayoutResult for one item from its bounds and grid placement hints.
	 */
	LayoutResult createLayout(int index, ItemBounds itemBounds, int[] gridPlacementHints);
}
