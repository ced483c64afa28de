/*
 * Wraps a set in a CodedWriter and adds a synchronized release; released is set only after
 * forEachListener returns, so a throwing callback leaves it retryable.
 */
package unnamed;

import java.util.Set;

public final class ReleasableSet extends CodedWriter {

    public boolean released;

    public ReleasableSet(Set elements) {
        super(elements);
    }

    /** Runs the release callback at most once. */
    public final synchronized void release() {
        if (!released) {
            forEachListener(ReleaseCallback.INSTANCE);
            released = true;
        }
    }
}
