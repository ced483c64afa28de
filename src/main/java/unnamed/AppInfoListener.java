/*
 * Runs on the home activity after an app's details page is started from search: focus leaves the
 * search field when it exists, and the panel slides shut.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** After an app's system details open from the search list, the search loses focus and the panel closes. */
public final class AppInfoListener implements Runnable {
    public final MainActivity activity;

    public AppInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.searchEditText != null) {
            activity.searchEditText.clearFocus();
        }
        activity.hidePanelAnimated();
    }
}
