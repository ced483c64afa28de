/*
 * Holds one line of measured children and computes where each one sits. The constructor records
 * the largest cross-axis size, layoutChildren fills childOffsets with an (x, y) pair per child by
 * stacking children along the main axis, and applyScrollDelta shifts only the main-axis
 * coordinates when the line scrolls. vertical is set to false in the constructor, so children
 * stack left to right with y from the alignment. mainAxisLayoutSize stays Integer.MIN_VALUE until
 * layoutChildren runs.
 */
package unnamed;

import java.util.List;

public final class LineLayout {
    public int offset;
    public final int index;
    public final List children;
    public final long visualOffset;
    public final Object key;
    public final CrossAxisAligner alignment;
    public final Timeline layoutDirection;
    public final boolean vertical;
    public final int crossAxisSize;
    /**
     * Two ints per child: index 2i is x and 2i+1 is y.
     */
    public final int[] childOffsets;
    public int mainAxisLayoutSize;

    /**
     * The second int parameter is not stored.
     */
    public LineLayout(int index, int unused, List children, long visualOffset, Object key, CrossAxisAligner alignment, Timeline layoutDirection) {
        this.index = index;
        this.children = children;
        this.visualOffset = visualOffset;
        this.key = key;
        this.alignment = alignment;
        this.layoutDirection = layoutDirection;
        int position = 0;
        this.vertical = false;
        int size = children.size();
        int maxSize = 0;
        while (position < size) {
            MeasuredChild child = (MeasuredChild) children.get(position);
            // Since the line is horizontal, this takes the tallest child: heights 20, 35 and 30
            // give 35.
            maxSize = Math.max(maxSize, !this.vertical ? child.height : child.width);
            position++;
        }
        this.crossAxisSize = maxSize;
        this.childOffsets = new int[this.children.size() * 2];
        this.mainAxisLayoutSize = Integer.MIN_VALUE;
    }

    /**
     * Example: a delta of -10 turns pairs (100,5) and (140,0) into (90,5) and (130,0).
     */
    public final void applyScrollDelta(int delta) {
        this.offset += delta;
        int[] offsets = this.childOffsets;
        int length = offsets.length;
        for (int position = 0; position < length; position++) {
            boolean vertical = this.vertical;
            // only the main-axis coordinate of each (x, y) pair moves
            if ((vertical && position % 2 == 1) || (!vertical && position % 2 == 0)) {
                offsets[position] = offsets[position] + delta;
            }
        }
    }

    /**
     * Example: offset 100 with child widths 40 and 60 gives x values of 100 and 140.
     */
    public final void layoutChildren(int offset, int layoutWidth, int layoutHeight) {
        this.offset = offset;
        this.mainAxisLayoutSize = this.vertical ? layoutHeight : layoutWidth;
        int size = this.children.size();
        for (int position = 0; position < size; position++) {
            MeasuredChild child = (MeasuredChild) this.children.get(position);
            int slot = position * 2;
            if (this.vertical) {
                // centre horizontally; the bias is flipped for non-LTR directions
                float centered = (layoutWidth - child.width) / 2.0f;
                float bias = 0.0f;
                if (this.layoutDirection != Timeline.Ltr) {
                    bias = 0.0f * -1.0f;
                }
                this.childOffsets[slot] = Math.round((1.0f + bias) * centered);
                this.childOffsets[slot + 1] = offset;
                offset += child.height;
            } else {
                this.childOffsets[slot] = offset;
                // The cross-axis position comes from the aligner, given the child's height and the
                // line height.
                this.childOffsets[slot + 1] = this.alignment.align(child.height, layoutHeight);
                offset += child.width;
            }
        }
    }
}
