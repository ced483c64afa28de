/*
 * Callback interface with one method, called once per lookup with the list and its matching index
 * array.
 */
package unnamed;

import java.util.List;

/**
 * Told, on the main thread, where the apps of a list stand in the home screen's app list
 * (AppIndexFinder kind 4): indexes[i] is the place of items.get(i) in allApps2, -1 when it is not
 * there.
 */
public interface AppIndexListener {
    void onAppIndexes(List items, int[] indexes);
}
