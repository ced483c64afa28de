/*
 * Holds a default LayoutState built once in the static initializer, and computes the scroll offset
 * that brings an item index to the viewport start, never below 0.
 */
package unnamed;

public abstract class OffsetCalculator {
   public static final DefaultOptions defaultOptions = new DefaultOptions((byte)0);
   public static final LayoutState defaultState;

   static {
      LayoutMode mode = LayoutMode.DEFAULT;
      ItemPlacement placement = new ItemPlacement((byte)3);
      DensityLookup density = SizeFactory.create(ColorPalette.DEFAULT);
      long constraints = ConstraintsFactory.create(0, 0, 0, 0, 15);
      defaultState = new LayoutState(0, 0, 0, 0, 0, 0, mode, placement, density, defaultOptions, constraints);
   }

   public static final long computeScrollOffset(LayoutState state, int index) {
      int spacing = state.spacing;
      // For example, index 3, itemSize 100, spacing 10, start offset 0 and padding 0 give 3*110 -
      // 10 = 320.
      long offset = (long)index * (state.itemSize + spacing) + -state.viewportStartOffset + state.beforeContentPadding - spacing;
      // The viewport size is packed into a long: width in the high bits, height in the low bits.
      int viewport = (int)(state.orientation == Axis.Horizontal ? state.getViewportSize() >> 32 : state.getViewportSize() & 0xffffffffL);
      state.snapPosition.getClass();
      long result = offset - (viewport - Clamper.clamp(0, 0, viewport));
      // Offsets before the content start are clamped to 0.
      if (result < 0L) {
         return 0L;
      }

      return result;
   }
}
