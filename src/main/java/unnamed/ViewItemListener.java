/*
 * Single-method callback interface that is handed one ViewItem.
 */
package unnamed;

import desktop.Entity.ViewItem;

public interface ViewItemListener {
    void onItemRemoved(ViewItem viewItem);
}
