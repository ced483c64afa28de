/*
 * A one-method callback that is called when a background job finishes.
 */
package unnamed;

/** Told when a background job the activity started (an app index pass, a widget placement) is done. */
public interface ActivityListener {
    void runAction();
}
