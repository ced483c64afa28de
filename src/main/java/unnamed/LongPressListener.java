/*
 * Single callback that receives the FolderIconEntry picked in the folder icon picker.
 */
package unnamed;

/** Told which folder icon was chosen from the folder icon picker. */
public interface LongPressListener {
    void onItemLongPress(FolderIconEntry entry);
}
