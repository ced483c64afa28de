/*
 * Callback that receives tick positions in milliseconds.
 */
package unnamed;

public interface TickListener extends BaseCallback {
    void onTick(long tickPosInMillis);
}
