/*
 * A holder whose constructor starts one single-thread executor; submit queues work on it only
 * while active is true, so clearing active stops any new work from being accepted.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of a panel that shows images: kind 2 holds the panel's worker thread while it
 * is active (shut down when the panel leaves the window); a load whose view is gone is cancelled
 * and its image then dropped (target is the image view it fades in).
 */
public final class ImageFadeTask {
    public final byte kind;
    public boolean active = true;
    public boolean cancelled;
    public Object target;
    public final Object executor;

    public ImageFadeTask(byte kind) {
        this.kind = kind;
        // Kept as Object, so submit has to cast it back to ExecutorService.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void submit(Runnable work) {
        if (active) {
            ((ExecutorService) executor).execute(work);
        }
    }
}
