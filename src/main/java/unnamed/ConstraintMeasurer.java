/*
 * Computes the measured width, height and baseline of one child widget for a constraint layout. It
 * turns each axis's behaviour and dimension into an Android MeasureSpec, measures the child view
 * and writes the results into the WidgetMeasure it is given. The caller must fill the padding and
 * layout spec fields before measure runs, because every getChildMeasureSpec call reads them.
 * canReuseMeasureSpec backs a shortcut in measure that returns the widget's stored size when the
 * previous specs still apply. measure records each spec it uses on the widget so that later calls
 * can make that comparison.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintMeasurer {
    /**
     * Summed with paddingBottom into the vertical padding passed to getChildMeasureSpec;
     * paddingWidth is used alone for the horizontal side.
     */
    public int paddingTop;
    public int paddingBottom;
    public int paddingWidth;
    public int paddingHeight;
    /**
     * The parent's own measure specs, passed as the spec argument of every getChildMeasureSpec
     * call in measure.
     */
    public int layoutWidth;
    public int layoutHeight;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout layout;

    public ConstraintMeasurer(ConstraintLayout constraintLayout, ConstraintLayout layout) {
        this.constraintLayout = constraintLayout;
        this.layout = layout;
    }

    /**
     * Treats an exact new spec as equal to a loose old one when the exact size matches the size
     * the widget already has. An old AT_MOST 500 spec and a new EXACTLY 200 spec with requiredSize
     * 200 give true, while the same pair with requiredSize 180 gives false; identical specs always
     * give true.
     */
    public static boolean canReuseMeasureSpec(int oldSpec, int newSpec, int requiredSize) {
        if (oldSpec == newSpec) {
            return true;
        }
        int oldMode = View.MeasureSpec.getMode(oldSpec);
        int newMode = View.MeasureSpec.getMode(newSpec);
        int newSize = View.MeasureSpec.getSize(newSpec);
        // 1073741824 is MeasureSpec.EXACTLY, Integer.MIN_VALUE is AT_MOST and 0 is UNSPECIFIED;
        // any other pairing of modes is rejected.
        return newMode == 1073741824 && ((oldMode == Integer.MIN_VALUE || oldMode == 0) && requiredSize == newSize);
    }

    public final void measure(ConstraintWidget widget, WidgetMeasure measure) {
        ConstraintAnchor right = widget.right;
        ConstraintAnchor left = widget.left;
        // A widget with visibility 8 reports zero size and zero baseline, and its view is never
        // measured.
        if (widget.visibility == 8) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            measure.measuredBaseline = 0;
            return;
        }
        // Without a parent, the WidgetMeasure is left exactly as the caller passed it.
        if (widget.parent != null) {
            LayoutDebug layoutDebug = ConstraintLayout.T;
            int horizontalBehaviour = measure.horizontalBehaviour;
            int verticalBehaviour = measure.verticalBehaviour;
            int horizontalDimension = measure.horizontalDimension;
            int verticalDimension = measure.verticalDimension;
            int heightPadding = paddingTop + paddingBottom;
            int widthPadding = paddingWidth;
            View child = widget.view;
            int horizontalSpec;
            // Case 0 forces the given dimension exactly. Cases 1 and 2 wrap content (-2) within
            // the parent spec less padding. Case 3 fills the parent (-1) less padding and both
            // horizontal margins. Any other ordinal yields spec 0.
            switch (DimensionType.ordinal(horizontalBehaviour)) {
                case 0:
                    horizontalSpec = View.MeasureSpec.makeMeasureSpec(horizontalDimension, 1073741824);
                    break;
                case 1:
                    horizontalSpec = ViewGroup.getChildMeasureSpec(layoutWidth, widthPadding, -2);
                    break;
                case 2:
                    horizontalSpec = ViewGroup.getChildMeasureSpec(layoutWidth, widthPadding, -2);
                    boolean canSkipMeasure = widget.matchConstraintDefaultWidth == 1;
                    int horizontalStrategy = measure.measureStrategy;
                    if (horizontalStrategy == 1 || horizontalStrategy == 2) {
                        boolean fixedHeight = child.getMeasuredHeight() == widget.getHeight();
                        // Strategy 2 always switches to the widget's current width, exactly. With
                        // strategy 1 the wrap spec is kept only when matchConstraintDefaultWidth
                        // is 1, the view's measured height differs from the widget height and the
                        // widget is not resolved horizontally.
                        if (measure.measureStrategy == 2 || !canSkipMeasure || (canSkipMeasure && fixedHeight)
                                || widget.isResolvedHorizontally()) {
                            horizontalSpec = View.MeasureSpec.makeMeasureSpec(widget.getWidth(), 1073741824);
                        }
                    }
                    break;
                case 3:
                    // A null right anchor drops the right margin, and a null left anchor counts as
                    // 0. With both anchors present and margins of 8 and 16, the child loses 24
                    // pixels plus paddingWidth.
                    int leftMargin = left != null ? left.margin : 0;
                    horizontalSpec = ViewGroup.getChildMeasureSpec(layoutWidth,
                            widthPadding + (right != null ? leftMargin + right.margin : leftMargin), -1);
                    break;
                default:
                    horizontalSpec = 0;
                    break;
            }
            int verticalSpec;
            switch (DimensionType.ordinal(verticalBehaviour)) {
                case 0:
                    verticalSpec = View.MeasureSpec.makeMeasureSpec(verticalDimension, 1073741824);
                    break;
                case 1:
                    verticalSpec = ViewGroup.getChildMeasureSpec(layoutHeight, heightPadding, -2);
                    break;
                case 2:
                    verticalSpec = ViewGroup.getChildMeasureSpec(layoutHeight, heightPadding, -2);
                    boolean canSkipMeasure2 = widget.matchConstraintDefaultHeight == 1;
                    int verticalStrategy = measure.measureStrategy;
                    if (verticalStrategy == 1 || verticalStrategy == 2) {
                        boolean fixedWidth = child.getMeasuredWidth() == widget.getWidth();
                        // Mirrors the horizontal rule, with width and height swapped.
                        if (measure.measureStrategy == 2 || !canSkipMeasure2 || (canSkipMeasure2 && fixedWidth)
                                || widget.isResolvedVertically()) {
                            verticalSpec = View.MeasureSpec.makeMeasureSpec(widget.getHeight(), 1073741824);
                        }
                    }
                    break;
                case 3:
                    // the presence of the horizontal anchors decides whether the vertical margins are added
                    int topMargin = left != null ? widget.top.margin : 0;
                    verticalSpec = ViewGroup.getChildMeasureSpec(layoutHeight,
                            heightPadding + (right != null ? topMargin + widget.bottom.margin : topMargin), -1);
                    break;
                default:
                    verticalSpec = 0;
                    break;
            }
            ConstraintWidget parent = widget.parent;
            // reuse the previous measurement when the cached specs still fit
            if (parent != null && FlagUtils.isFlagSet(constraintLayout.M, 256)
                    && child.getMeasuredWidth() == widget.getWidth() && child.getMeasuredWidth() < parent.getWidth()
                    && child.getMeasuredHeight() == widget.getHeight() && child.getMeasuredHeight() < parent.getHeight()
                    && child.getBaseline() == widget.baselineDistance && !widget.isMeasureRequested()
                    && canReuseMeasureSpec(widget.lastHorizontalMeasureSpec, horizontalSpec, widget.getWidth())
                    && canReuseMeasureSpec(widget.lastVerticalMeasureSpec, verticalSpec, widget.getHeight())) {
                // The cached size is returned without calling child.measure, so the last specs and
                // measureRequested stay untouched.
                measure.measuredWidth = widget.getWidth();
                measure.measuredHeight = widget.getHeight();
                measure.measuredBaseline = widget.baselineDistance;
                return;
            }
            // Behaviour 3 marks match-constraints on an axis; behaviours 1 and 4 count as a fixed
            // size for the ratio step below.
            boolean horizontalMatchConstraints = horizontalBehaviour == 3;
            boolean verticalMatchConstraints = verticalBehaviour == 3;
            boolean verticalDimensionFixed = verticalBehaviour == 4 || verticalBehaviour == 1;
            boolean horizontalDimensionFixed = horizontalBehaviour == 4 || horizontalBehaviour == 1;
            boolean horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0F;
            boolean verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0F;
            if (child != null) {
                ConstraintLayoutParams layoutParams = (ConstraintLayoutParams) child.getLayoutParams();
                int strategy = measure.measureStrategy;
                int baseline;
                int measuredHeight;
                int measuredWidth;
                // When both axes are match-constraints with default 0 and the strategy is neither
                // 1 nor 2, the view is not measured and zeros are reported. A baseline of 0 is not
                // -1, so hasBaseline still comes out true.
                if (strategy != 1 && strategy != 2 && horizontalMatchConstraints && widget.matchConstraintDefaultWidth == 0
                        && verticalMatchConstraints && widget.matchConstraintDefaultHeight == 0) {
                    baseline = 0;
                    measuredHeight = 0;
                    measuredWidth = 0;
                } else {
                    // Recording the specs and clearing measureRequested here is what lets the
                    // reuse check succeed on a later pass.
                    child.measure(horizontalSpec, verticalSpec);
                    widget.lastHorizontalMeasureSpec = horizontalSpec;
                    widget.lastVerticalMeasureSpec = verticalSpec;
                    widget.measureRequested = false;
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    baseline = child.getBaseline();
                    // The minimum is applied before the maximum, so when the two conflict the
                    // maximum wins: minWidth 100, maxWidth 80 and a child width of 50 give 100,
                    // then 80. A bound of 0 or less is ignored.
                    int minWidth = widget.minWidth;
                    if (minWidth > 0) {
                        measuredWidth = Math.max(minWidth, childWidth);
                    } else {
                        measuredWidth = childWidth;
                    }
                    int maxWidth = widget.maxWidth;
                    if (maxWidth > 0) {
                        measuredWidth = Math.min(maxWidth, measuredWidth);
                    }
                    int minHeight = widget.minHeight;
                    if (minHeight > 0) {
                        measuredHeight = Math.max(minHeight, childHeight);
                    } else {
                        measuredHeight = childHeight;
                    }
                    int maxHeight = widget.maxHeight;
                    if (maxHeight > 0) {
                        measuredHeight = Math.min(maxHeight, measuredHeight);
                    }
                    // Unless flag value 1 is set in the layout's M, a positive dimensionRatio
                    // derives one axis from the other when that other axis is fixed. Height 100
                    // with ratio 1.5 gives width (int)(150 + 0.5) = 150; width 100 with ratio 1.5
                    // gives height (int)(66.67 + 0.5) = 67.
                    if (!FlagUtils.isFlagSet(constraintLayout.M, 1)) {
                        if (horizontalUseRatio && verticalDimensionFixed) {
                            measuredWidth = (int) (measuredHeight * widget.dimensionRatio + 0.5F);
                        } else if (verticalUseRatio && horizontalDimensionFixed) {
                            measuredHeight = (int) (measuredWidth / widget.dimensionRatio + 0.5F);
                        }
                    }
                    // Only an axis whose clamped or ratio size differs from the view's own
                    // measurement is switched to an exact spec. The view is then measured again,
                    // and its measured values replace the computed ones, so the view's own answer
                    // is what gets reported.
                    if (childWidth != measuredWidth || childHeight != measuredHeight) {
                        if (childWidth != measuredWidth) {
                            horizontalSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824);
                        }
                        if (childHeight != measuredHeight) {
                            verticalSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, 1073741824);
                        }
                        child.measure(horizontalSpec, verticalSpec);
                        widget.lastHorizontalMeasureSpec = horizontalSpec;
                        widget.lastVerticalMeasureSpec = verticalSpec;
                        widget.measureRequested = false;
                        measuredWidth = child.getMeasuredWidth();
                        measuredHeight = child.getMeasuredHeight();
                        baseline = child.getBaseline();
                    }
                }
                boolean hasBaseline = baseline != -1;
                // The solver must run again when the reported size differs from the dimensions it
                // asked for, or when a known baseline has changed.
                measure.needsSolverPass = measuredWidth != measure.horizontalDimension
                        || measuredHeight != measure.verticalDimension;
                // needsBaseline forces hasBaseline on, but a baseline of -1 never triggers a
                // solver pass on its own.
                if (layoutParams.needsBaseline) {
                    hasBaseline = true;
                }
                if (hasBaseline && baseline != -1 && widget.baselineDistance != baseline) {
                    measure.needsSolverPass = true;
                }
                measure.measuredWidth = measuredWidth;
                measure.measuredHeight = measuredHeight;
                measure.hasBaseline = hasBaseline;
                measure.measuredBaseline = baseline;
                return;
            }
        }
    }
}
