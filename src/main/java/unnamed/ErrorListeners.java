/*
 * A process-wide static registry. Every read or change of listeners must synchronize on LOCK,
 * because the raw ArrayList is not thread-safe.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The process's listeners for uncaught errors (kotlin Function1s), guarded by LOCK. */
public final class ErrorListeners {
    public static final Object LOCK = new Object();
    public static final List listeners = new ArrayList();

    private ErrorListeners() {
    }
}
