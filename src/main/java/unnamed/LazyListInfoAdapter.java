/*
 * Presents a LazyListState through the LazyListInfo interface. Sizes come from its layout info and
 * offsets from its scroll position, and scroll requests are forwarded as a suspending call.
 */
package unnamed;

public final class LazyListInfoAdapter implements LazyListInfo {
    public final LazyListState layoutState;

    public LazyListInfoAdapter(LazyListState layoutState) {
        this.layoutState = layoutState;
    }

    @Override
    public final int getMainAxisSize() {
        LazyListState lazyListState = this.layoutState;
        int i;
        // The packed viewportSize holds the vertical-list main-axis size in its low 32 bits and
        // the horizontal one in its high 32 bits.
        if (lazyListState.getLayoutInfo().orientation == Orientation.Vertical) {
            i = (int) (lazyListState.getLayoutInfo().viewportSize & 4294967295L);
        } else {
            i = (int) (lazyListState.getLayoutInfo().viewportSize >> 32);
        }
        return i;
    }

    @Override
    public final float getScrollOffset() {
        // Estimates an offset by counting 500 per item before the first visible one, so index 3
        // with scroll offset 40 gives 3*500+40 = 1540.
        return (float) ((((IntProvider) this.layoutState.scrollPosition.index).getIntValue() * 500) + ((IntProvider) this.layoutState.scrollPosition.scrollOffset).getIntValue());
    }

    @Override
    public final float getAdjustedScrollOffset() {
        LazyListState lazyListState = this.layoutState;
        int g = (((IntProvider) lazyListState.scrollPosition.index).getIntValue() * 500) + ((IntProvider) lazyListState.scrollPosition.scrollOffset).getIntValue();
        // Adds 100 while content remains ahead, so the value stays above the raw estimate until
        // the list reaches its end.
        if (lazyListState.canScrollForward()) {
            return ((float) g) + 100.0f;
        }
        return (float) g;
    }

    @Override
    public final int getVisibleCount() {
        return this.layoutState.getLayoutInfo().beforeContentPadding + this.layoutState.getLayoutInfo().afterContentPadding;
    }

    @Override
    public final SizeInfo getInvalidSize() {
        return new SizeInfo(-1, -1);
    }

    @Override
    public final Object scrollToItem(int index, SuspendContinuation continuation) {
        Object scrollToItemInternal = LazyListState.scrollToItemInternal(this.layoutState, index, continuation);
        // Returns the suspension marker so the caller suspends. Any other result means the scroll
        // has finished, so Unit is returned.
        if (scrollToItemInternal == CoroutineState.COROUTINE_SUSPENDED) {
            return scrollToItemInternal;
        }
        return UnitSingleton.INSTANCE;
    }
}
