/*
 * One-method callback that closes a popup when its item is opened.
 */
package unnamed;

/** A callback of an item's menu or loader, told to go away (close its popup) when the item is opened. */
public interface BaseCallback {
    void dismiss();
}
