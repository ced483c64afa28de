/*
 * Receives whether a folder drag moved its item, then tells the DropCallback2 target to remove the
 * item from the folder or return it; any kind except 0 does nothing.
 */
package unnamed;

/**
 * Kind 0: told whether an item dragged out of a folder (DropCallback2 kind 4) left it; when it did
 * not, the item flies back into its place in the folder.
 */
public final class FallbackCallback {
    public final Object target;
    public final byte kind;

    public FallbackCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void complete(boolean moved) {
        if (this.kind != 0) {
            return;
        }
        DropCallback2 task = (DropCallback2) this.target;
        if (moved) {
            task.removeFromFolder();
        } else {
            task.returnToFolder();
        }
    }
}
