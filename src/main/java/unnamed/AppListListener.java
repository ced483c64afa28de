/*
 * Callback with one method, given the list of apps a background load produced.
 */
package unnamed;

import java.util.ArrayList;

/** Told the apps a background load found (BackgroundTask's default kind hands the list over on the holder's listener). */
public interface AppListListener {
    void onAppsLoaded(ArrayList apps);
}
