/*
 * Mutable holder filled before the control centre layout is built; it defaults to 4 columns by 6
 * rows.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Collects the control center's grid size and its module specs, keyed by module and kept in the
 * order they are put, before they go into PanelSizes.
 */
public final class GridSpecBuilder {
    public final byte kind;
    public int columns = 4;
    public int rows = 6;
    public final LinkedHashMap specs = new LinkedHashMap();

    public GridSpecBuilder(byte kind) {
        this.kind = kind;
    }
}
