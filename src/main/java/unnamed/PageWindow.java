/*
 * Tracks a position and publishes, through an observable state, the page-aligned span around it,
 * padded by a margin.
 */
package unnamed;

public final class PageWindow implements ReadableValue {
   public final byte step;
   public final short margin;
   public final ObservableValue state;
   public int position;

   /**
    * start rounds position down to a multiple of step; e.g. position 23, step 10 and margin 5 give
    * span 15..35, while position 3 gives 0..15 because the low end is clamped at 0. A step of 0
    * divides by zero.
    */
   public PageWindow(int position, int step, int margin) {
      this.step = (byte)step;
      this.margin = (short)margin;
      int start = position / step * step;
      IntSpan span = PathShape.spanOf(Math.max(start - margin, 0), start + step + margin);
      ObjectMarker policy = ObjectMarker.DEFAULT_POLICY;
      this.state = new ObservableValue(span, policy);
      this.position = position;
   }

   public final void setPosition(int position) {
      if (position != this.position) {
         this.position = position;
         byte step = this.step;
         int start = position / step * step;
         short margin = this.margin;
         IntSpan span = PathShape.spanOf(Math.max(start - margin, 0), start + step + margin);
         ObservableValue state = this.state;
         state.setValue(span);
      }
   }

   @Override
   public final Object getValue() {
      return (IntSpan)this.state.getValue();
   }
}
