/*
 * A ShapeOutline whose insets snapshot is the bounds of its path, taken from the path on every
 * call.
 */
package unnamed;

public final class InsetsSnapshotHolder extends ShapeOutline {
    public final PathWrapper source;

    public InsetsSnapshotHolder(PathWrapper path) {
        super(0);
        this.source = path;
    }

    @Override
    public final Bounds createInsetsSnapshot() {
        return this.source.getBounds();
    }
}
