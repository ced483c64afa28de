package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the data transport runtime's Uploader (TransportRuntime.getInstance().getUploader()).
 * There is no transport backend here, so an upload sends nothing and the context's events stay
 * in the EventStore.
 */
public final class TransportUploader {
    public static final TransportUploader instance = new TransportUploader();

    /** The application context its connectivity check uses (TaskRunnable3 kind 13). */
    public Context context;
    /** The guard that runs its sections one at a time (SynchronizationGuard). */
    public final TaskQueue workQueue = new TaskQueue();
    /** The send statuses, cleaned up before each send (the client health metrics store). */
    public final TaskQueue statusQueue = new TaskQueue();
    /** Where an upload that has to wait is scheduled again (the work scheduler). */
    public final UploadScheduler listener = new UploadScheduler();

    public static TransportUploader getInstance() {
        // Returns the instance even with no context set; TransportRuntime.getInstance throws
        // IllegalStateException before initialize.
        return instance;
    }

    public static TransportUploader getInstance(Context context) {
        if (instance.context == null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** The uploads the scheduler holds as due, each run as its attempt (TaggedTaskRunnable 22, TaskRunnable2 26). */
    public final void load() {
        for (Map.Entry<EventContext, Integer> entry : listener.takeDue()) {
            load(entry.getKey(), entry.getValue());
        }
    }

    /** logAndUpdateState of a connected device (TaskRunnable3 kind 13): the send, which reaches nothing. */
    public final void load(EventContext context, int attempt) {
        upload(context, attempt);
    }

    /** logAndUpdateState: the context's events, attempt number attempt; nothing is reached. */
    public final void upload(EventContext context, int attempt) {
    }
}
