/*
 * Measure policy that, when its kind is 0, measures every child against the incoming constraints
 * and sizes itself to the widest child width and tallest child height, clamped to those
 * constraints. It passes the result size and a placement callback to the layout scope. Any other
 * kind makes measure throw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MaxSizeMeasurePolicy extends MeasurePolicyBase {
    /**
     * Shared kind-0 instance; the string goes to the base class.
     */
    public static final MaxSizeMeasurePolicy MEASURE_POLICY = new MaxSizeMeasurePolicy("Undefined intrinsics block and it is required", (byte) 0);
    public final byte kind;

    public MaxSizeMeasurePolicy(String s, byte b1) {
        super(s);
        this.kind = b1;
    }

    @Override
    public final LayoutResult measure(LayoutScope scope, List measurables, long constraints) {
        switch (this.kind) {
            case 0: {
                int size = measurables.size();
                EmptyLineMap alignment = EmptyLineMap.INSTANCE;
                LayoutResult result;
                // With no children the size is the constraints' minimum width and height, and the
                // callback has nothing to place.
                if (size != 0) {
                    int index = 0;
                    // A single child takes a shorter path that skips building a list and wraps
                    // just that one placeable.
                    if (size != 1) {
                        ArrayList placeables = new ArrayList(measurables.size());
                        int size1 = measurables.size();
                        int maxWidth = 0;
                        int maxHeight = 0;
                        for (; index < size1; index++) {
                            PlacedItem placeable = ((MeasurableItem) measurables.get(index)).measure(constraints);
                            // Width and height maxima are tracked on their own, so children of
                            // 40x10 and 20x30 give 40x30 before clamping.
                            maxWidth = Math.max(placeable.width, maxWidth);
                            maxHeight = Math.max(placeable.height, maxHeight);
                            placeables.add(placeable);
                        }
                        // Each maximum is clamped into the constraints, so a 40-pixel width with a
                        // 50 to 100 range becomes 50.
                        result = scope.layout(ConstraintsUtils.constrainWidth(maxWidth, constraints), ConstraintsUtils.constrainHeight(maxHeight, constraints), alignment, new ListCallback(placeables, (byte) 3));
                    } else {
                        PlacedItem placeable = ((MeasurableItem) measurables.get(0)).measure(constraints);
                        result = scope.layout(ConstraintsUtils.constrainWidth(placeable.width, constraints), ConstraintsUtils.constrainHeight(placeable.height, constraints), alignment, new ItemCallback(placeable, (byte) 7));
                    }
                } else {
                    result = scope.layout(ConstraintValues.minWidth(constraints), ConstraintValues.minHeight(constraints), alignment, new KindCallback((byte) 26));
                }
                return result;
            }
            default:
                // Any kind other than 0 reaches this.
                throw new IllegalStateException("Undefined measure and it is required");
        }
    }
}
