/*
 * Task whose run starts the held intent for a result, with request code 2, through the navigator;
 * with a null intent it does nothing.
 */
package unnamed;

import android.content.Intent;

public final class IntentLaunchTask
extends LaunchTask {
    public final Intent intent;
    public final ActivityStarter navigator;

    public IntentLaunchTask(Intent intent, ActivityStarter navigator) {
        this.intent = intent;
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        if (this.intent != null) {
            this.navigator.startActivityForResult(this.intent, 2);
        }
    }
}
