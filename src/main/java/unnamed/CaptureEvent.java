/*
 * An immutable record of one pending capture event, with all four fields fixed by the constructor;
 * type says whether node appeared or left.
 */
package unnamed;

import android.view.View;

/** One content-capture event waiting to be sent (ContentCaptureTracker.pendingEvents); node is null for a node that left. */
public final class CaptureEvent {
    public final int id;
    public final long timestamp;
    public final CaptureEventType type;
    public final View node;

    public CaptureEvent(int id, long timestamp, CaptureEventType type, View node) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.node = node;
    }
}
