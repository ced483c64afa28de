/*
 * Snapshot of a GridSpecBuilder: the grid size is clamped to at least one cell each way, and the
 * spec map is copied in insertion order, so later changes to the builder's map do not reach it.
 * Every query looks its key up in that map. A key without a spec falls back to zone 0 and the
 * single {1, 1} size, and is neither resizable, turnable nor removable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The control center's module specs and grid size, as built by GridSpecBuilder: which grid a
 * module goes to and which sizes it may take.
 */
public final class PanelSizes {
    public final int columns;
    public final int rows;
    public final LinkedHashMap<String, PanelSpec> specs;

    public PanelSizes(GridSpecBuilder builder) {
        // Clamping to 1 keeps every size from sizesFor at least one column wide.
        this.columns = Math.max(1, builder.columns);
        this.rows = Math.max(1, builder.rows);
        this.specs = new LinkedHashMap<String, PanelSpec>(builder.specs);
    }

    public final PanelSpec specOf(String key) {
        return this.specs.get(key);
    }

    /** The zone of a module; 0 for a key without a spec, which goes to the tile grid. */
    public final int zoneOf(String key) {
        PanelSpec spec = this.specs.get(key);
        return spec != null ? spec.zone : 0;
    }

    public final int getPlacement(String key) {
        return zoneOf(key);
    }

    public final int[][] sizesOf(String key) {
        PanelSpec spec = this.specs.get(key);
        return spec != null ? spec.sizesFor(this.columns) : new int[][]{{1, 1}};
    }

    public final boolean canResize(String key) {
        // Resizable means there is more than one size to cycle through. For example, a tile spec
        // with sizeCount 3 in a 4-column grid has three sizes and can resize; one with sizeCount 1
        // cannot.
        return sizesOf(key).length > 1;
    }

    /**
     * A module with the standard sizes that is not square can be turned on its side, if the
     * turned block fits the width.
     */
    public final boolean canTurn(PanelItem item) {
        PanelSpec spec = this.specs.get(item.key);
        return spec != null && spec.sizes == null && item.columnSpan != item.rowSpan && item.rowSpan <= this.columns;
    }

    public final boolean isRemovable(String key) {
        PanelSpec spec = this.specs.get(key);
        return spec != null && spec.removable;
    }

    /**
     * A new list on each call, in the order the specs were added.
     */
    public final List<String> keys() {
        return new ArrayList<>(this.specs.keySet());
    }
}
