/*
 * An ItemCallback that ignores both events and dismissal, for menus shown straight on a page.
 */
package unnamed;

/** The callback of a menu on the page itself: there is no folder to close, so a finished action leaves the page as it is. */
public final class DefaultActionCallback implements ItemCallback {

    @Override
    public final void handleEvent(ItemEvent event) {
        // Nothing is open over the page.
    }

    @Override
    public final void dismiss() {
        // Nothing is open over the page.
    }
}
