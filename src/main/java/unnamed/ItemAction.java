/*
 * Callback interface with one no-argument method, run after a home page reload.
 */
package unnamed;

/** Work to do once a home page has reloaded (HomeScreenView.reloadPage). */
public interface ItemAction {
    void perform();
}
