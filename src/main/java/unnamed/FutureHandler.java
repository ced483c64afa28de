/*
 * A callback that receives a future together with its index, so one handler can tell several
 * futures apart.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Told when a future it waits on, identified by index, is done. */
public interface FutureHandler {
    void handle(int index, ListenableFuture future);
}
