/*
 * Callbacks a launcher screen implements; nothing here fixes the order they come in, and the
 * locked apps arrive as a raw list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The launcher's page and folder callbacks: the locked apps read for their folder, the home pager
 * made again after a page change, a session asked for, and an intent sender's result.
 */
public interface ItemClickListener2 {
    void onLockedAppsLoaded(ArrayList apps);

    void applyOffscreenLimit();

    void requestSession(boolean userInitiated);

    void onIntentSenderResult(Object result);
}
