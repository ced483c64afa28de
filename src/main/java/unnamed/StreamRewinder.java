/*
 * resetTarget may throw IOException to its caller; flush declares no checked exception.
 */
package unnamed;

import java.io.IOException;

/** A stream read more than once: resetTarget goes back to its start, flush ends the rewinding. */
public interface StreamRewinder {
    Object resetTarget() throws IOException;

    void flush();
}
