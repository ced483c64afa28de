/*
 * Receives start, stop, cancel and completion notifications, plus timed ticks and events.
 */
package unnamed;

public interface ProgressCallback {
    void onCancel();

    void onComplete();

    void onEvent(long time, ProgressEvent event);

    void onStart();

    void onStop();

    void onTick(long time);
}
