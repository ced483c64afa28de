/*
 * Callback interface through which a ReceiverHost hands on each result it receives.
 */
package unnamed;

import android.os.Bundle;

/** Gets the results sent to a ReceiverHost: the result code and its data. */
public interface ReceiverListener {
    void deliver(int resultCode, Bundle data);
}
