/*
 * Holds a drawing area's transform, which is fixed when the object is built, and its packed size,
 * which setSize replaces; canvas() and size() return them as stored.
 */
package unnamed;

/** A drawing area: its canvas transform and its size (width's float bits high, height's low). */
public final class StatusDialogHolder {
    public final CanvasTransform transform;
    public long size;

    public StatusDialogHolder(CanvasTransform transform, long size) {
        this.transform = transform;
        this.size = size;
    }

    public final CanvasTransform canvas() {
        return transform;
    }

    public final long size() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }
}
