/*
 * Immutable placement of one module; the spans are in grid cells, the same units as
 * PanelSizes.columns and the sizes that PanelSpec offers.
 */
package unnamed;

/**
 * One module placed in a control-center grid: the key of its view (e.g. "connectivity",
 * "flashlight") and how many columns and rows it covers.
 */
public final class PanelItem {
    public final String key;
    public final int columnSpan;
    public final int rowSpan;

    public PanelItem(String key, int columnSpan, int rowSpan) {
        this.key = key;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }
}
