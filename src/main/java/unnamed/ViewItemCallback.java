/*
 * One callback taking the finished ViewItem and returning nothing.
 */
package unnamed;

import desktop.Entity.ViewItem;

/** Receives the home item built for an app. */
public interface ViewItemCallback {
    void onItemReady(ViewItem item);
}
