/*
 * Holds an event's name and parameter bundle in final fields for the event listeners.
 */
package unnamed;

import android.os.Bundle;

/** An event of the app (its name and parameters) as the event listeners receive it. */
public final class AppEvent {
    public final String name;
    public final Bundle params;

    public AppEvent(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }
}
