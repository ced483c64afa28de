/*
 * Runnable for a SearchWidgetHolder. Kind 0 refreshes it; any other kind calls update(0L) only
 * while the anchor view has window focus and the glow view's swell is above zero.
 */
package unnamed;

public final class FocusSwellTask implements Runnable {
    public final byte kind;
    public final SearchWidgetHolder owner;

    public FocusSwellTask(SearchWidgetHolder owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case (byte) 0:
                this.owner.refresh();
                return;
            default:
                if (this.owner.anchorView.hasWindowFocus() && this.owner.glowView.getSwell() > 0) {
                    this.owner.update(0L);
                }
                return;
        }
    }
}
