package unnamed;

import java.util.ArrayList;

/** Gets a folder's items (ViewItems) once they are read from the desktop database. */
public interface DrawableCallback {
    void showFolder(ArrayList items);
}
