/*
 * A callback for views that redraw themselves each time a periodic timer calls tick.
 */
package unnamed;

/** A view redrawn on a clock (TaggedTaskRunnable kind 24 calls tick each period). */
public interface TickingView {
    void tick();
}
