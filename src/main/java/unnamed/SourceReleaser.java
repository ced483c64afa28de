/*
 * Releases the resource held by a SourceHolder. release always does so; releaseIfPresent calls
 * releaseIfAlive only while the holder's ref still yields a LiveSource.
 */
package unnamed;

public final class SourceReleaser implements Releasable {
    public final SourceHolder source;

    public SourceReleaser(SourceHolder sourceHolder) {
        this.source = sourceHolder;
    }

    public final void release() {
        this.source.resource.release();
    }

    public final void releaseIfPresent() {
        if (((LiveSource) this.source.ref.get()) != null) {
            this.source.resource.releaseIfAlive();
        }
    }
}
