/*
 * Immutable pair of activity and page, handed as one object to the folder-naming dialog code.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

/**
 * The new-folder name dialog's owner (ActionClickListener2 kind 1, ActionTask2 kind 3): the
 * activity and the home page the folder goes on.
 */
public final class ActionContext {
    public final MainActivity host;
    public final HomeScreenView holder;

    public ActionContext(MainActivity host, HomeScreenView holder) {
        this.host = host;
        this.holder = holder;
    }
}
