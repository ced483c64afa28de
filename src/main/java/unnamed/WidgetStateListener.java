/*
 * Receives connection-state events for a widget and exposes its current dispatch state.
 */
package unnamed;

import android.content.Context;

public interface WidgetStateListener {
    void handleEvent(boolean isConnected, Context context, ConnectionState network) throws WidgetStateException;

    DispatchRequest getState();
}
