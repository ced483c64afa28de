/*
 * Pairs a frame source with a listener and a one-permit semaphore; the delivery itself is run by
 * ActionTask3.
 */
package unnamed;

import java.util.concurrent.Semaphore;

/**
 * Hands the frame its source shows now to its listener (ActionTask3 kind 22 runs one delivery);
 * frameLock lets one delivery through at a time.
 */
public final class FrameProcessor {

    /** Where the frames come from. */
    public interface Source {
        Object currentFrame();
    }

    public final Semaphore frameLock = new Semaphore(1);
    public final Source source;
    /**
     * Volatile, so a listener replaced on one thread is seen by the thread that delivers frames.
     */
    public volatile FrameListener listener;

    public FrameProcessor(Source source, FrameListener listener) {
        this.source = source;
        this.listener = listener;
    }
}
