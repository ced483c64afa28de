/*
 * Callback with one method, handed the loaded folder's items to show.
 */
package unnamed;

import java.util.ArrayList;

/** Receives the items of a folder loaded for opening it (ViewItems), on the main thread. */
public interface AppOpener {
    void showFolderPopup(ArrayList items);
}
