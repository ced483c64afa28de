/*
 * A no-argument hook whose runOnLayout is called after a home page's layout.
 */
package unnamed;

/** Runs once a home page has been laid out. */
public interface LayoutCallback {
    void runOnLayout();
}
