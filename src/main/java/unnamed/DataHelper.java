/*
 * Holds the Application, so its users reach app-wide context without keeping an activity.
 */
package unnamed;

import android.app.Application;

/** A component's helper over the application it runs in. */
public final class DataHelper {
    public final Application application;

    public DataHelper(Application application) {
        this.application = application;
    }
}
