/*
 * A layout coordinator that measures, places and computes intrinsics through a MeasuringModifier,
 * always passing itself and the wrapped coordinator as inner. Measuring stores the modifier's
 * result, placing lets that result place the children, and drawing draws the wrapped coordinator
 * and then, when enabled, a debug outline. A lookahead delegate exists when the node has a
 * lookahead root, or after ensureLookaheadDelegate is called. When it exists, alignment lines come
 * from its cache. Modifiers whose node has kind bit 0x200 are rejected.
 */
package unnamed;

import android.graphics.Paint;

public final class ModifiedLayoutNode extends Coordinator {
    /**
     * Shared debug paint with the BOUNDS color, a 1-pixel stroke and style 1, used to outline
     * nodes when layout bounds are shown.
     */
    public static final PageLoader BORDER_PAINT;

    static {
        PageLoader m = LauncherHelpers.createDefaultPaint();
        m.setColor(Colors.BOUNDS);
        ((Paint) m.nativePaint).setStrokeWidth((float) 1);
        m.setStyle((int) 1);
        BORDER_PAINT = m;
    }

    public MeasuringModifier modifier;
    public ModifierLookahead lookaheadDelegate;

    public ModifiedLayoutNode(LayoutTreeNode node, MeasuringModifier newModifier) {
        super(node);
        modifier = newModifier;
        lookaheadDelegate = node.lookaheadRoot != null ? new ModifierLookahead(this) : null;
        // The check runs after the assignment; throw null keeps the constructor from completing
        // normally even if illegalState returns.
        if ((((ChainNode) newModifier).node.kindSet & 0x200) != 0) {
            Failures.illegalState();
            throw null;
        }
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        MeasuringModifier current = this.modifier;
        Coordinator inner = wrapped;
        // getClass fails fast with a NullPointerException when nothing is wrapped.
        inner.getClass();
        return current.minIntrinsicWidth(this, inner, i);
    }

    @Override
    public final void ensureLookaheadDelegate() {
        if (this.lookaheadDelegate == null) {
            this.lookaheadDelegate = new ModifierLookahead(this);
        }
    }

    @Override
    public final LookaheadBase getLookaheadDelegate() {
        return this.lookaheadDelegate;
    }

    @Override
    public final ChainNode getLayoutNode() {
        return ((ChainNode) this.modifier).node;
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        MeasuringModifier current = this.modifier;
        Coordinator inner = wrapped;
        inner.getClass();
        return current.maxIntrinsicWidth(this, inner, i);
    }

    @Override
    public final void placeAt(long position, float zIndex, Mapper layerBlock) {
        placeSelf(position, zIndex, layerBlock);
        // A shallow placement records only the position; otherwise onPlaced runs and the children
        // are placed.
        if (!this.shallowPlacing) {
            onPlaced();
            PlaceableBase placeable = this.wrapped;
            placeable.getClass();
            // While the children are placed, the wrapped coordinator takes this node's
            // placingForAlignment value; its own value is restored afterwards.
            boolean z = placeable.placingForAlignment;
            placeable.placingForAlignment = this.placingForAlignment;
            this.getMeasureResult().placeChildren();
            placeable.placingForAlignment = z;
        }
    }

    @Override
    public final void draw(DrawCanvas canvas, DrawLayer layer) {
        Coordinator inner = this.wrapped;
        inner.getClass();
        inner.drawNode(canvas, layer);
        // Outline this node when layout bounds debugging is on and it differs from the wrapped one.
        if (((HostView) NodeOwners.requireOwner(this.layoutNode)).getShowLayoutBounds()) {
            Coordinator next = this.wrapped;
            // The outline is drawn only when this size differs from the wrapped one or the wrapped
            // one is offset from the origin.
            if (next != null && (!IntSizes.equal(this.measuredSize, next.measuredSize) || !IntOffsets.equal(next.position, 0L))) {
                long j = this.measuredSize;
                // measuredSize packs width in the high 32 bits and height in the low 32. The edges
                // are inset by half a pixel so the 1-pixel stroke falls inside; for example, 100
                // by 40 draws from (0.5, 0.5) to (99.5, 39.5).
                canvas.drawRect(0.5f, 0.5f, ((int) (j >> 32)) - 0.5f, ((int) (j & 4294967295L)) - 0.5f, BORDER_PAINT);
            }
        }
    }

    @Override
    public final int calculateAlignmentLine(AlignLine alignmentLine) {
        LookaheadBase lookahead = this.lookaheadDelegate;
        if (lookahead != null) {
            KeyIntMap cached = lookahead.cachedAlignmentLines;
            int d = cached.indexOf(alignmentLine);
            // A line missing from the cache reports Integer.MIN_VALUE.
            return d >= 0 ? cached.values[d] : Integer.MIN_VALUE;
        }
        return BackupStore.computeAlignmentLine(this, alignmentLine);
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        MeasuringModifier current = this.modifier;
        Coordinator inner = wrapped;
        inner.getClass();
        return current.minIntrinsicHeight(this, inner, i);
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        MeasuringModifier current = this.modifier;
        Coordinator inner = wrapped;
        inner.getClass();
        return current.maxIntrinsicHeight(this, inner, i);
    }

    @Override
    public final Measured measure(long j) {
        // Constraints are recorded before the modifier runs, and onMeasured is called only after
        // the result is stored.
        setConstraints(j);
        MeasuringModifier current = this.modifier;
        Coordinator inner = this.wrapped;
        inner.getClass();
        setMeasureResult(current.measure(this, inner, j));
        onMeasured();
        return this;
    }

    public final void setModifier(MeasuringModifier newModifier) {
        // Accepts a modifier equal to the current one or one without kind bit 0x200; otherwise the
        // old modifier stays and Failures.illegalState is called.
        if (newModifier.equals(this.modifier) || (((ChainNode) newModifier).node.kindSet & 0x200) == 0) {
            this.modifier = newModifier;
        } else {
            Failures.illegalState();
        }
    }
}
