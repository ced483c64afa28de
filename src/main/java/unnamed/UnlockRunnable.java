package unnamed;

/** Kind 0: the hidden-apps PIN was entered, so the hidden apps folder of an ItemContextMenu opens. */
public final class UnlockRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public UnlockRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ItemContextMenu menu = (ItemContextMenu) this.owner;
                menu.homeView.openFolder(menu.item.label);
                return;
            }
            default:
                throw new IllegalStateException("No action for kind " + this.kind);
        }
    }
}
