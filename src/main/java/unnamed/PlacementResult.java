package unnamed;

import android.graphics.Rect;

import java.util.LinkedHashMap;

/** Where a dropped widget goes on a page: the items moved out of its way, its pixel bounds and its cells. */
public final class PlacementResult {
    public final LinkedHashMap cellMap;
    public final Rect bounds;
    public final CellRect cellRect;

    public PlacementResult(LinkedHashMap cellMap, Rect bounds, CellRect cellRect) {
        this.cellMap = cellMap;
        this.bounds = bounds;
        this.cellRect = cellRect;
    }
}
