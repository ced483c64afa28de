/*
 * A one-method callback that receives a raw ArrayList of apps.
 */
package unnamed;

import java.util.ArrayList;

/** Told the apps of a folder, read to add more apps to it. */
public interface DesktopHost {
    void launchAppsList(ArrayList apps);
}
