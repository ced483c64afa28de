package unnamed;

import java.util.ArrayList;

/** Gets a folder's items once their icons are loaded, on the main thread. */
public interface IconListener {
    void showFolder(ArrayList items);
}
