package unnamed;

import java.util.concurrent.CountDownLatch;

/** Stand-in for Play services' task listener that releases a waiting thread. */
public final class CountDownLatchCallback implements Runnable {
    public final CountDownLatch latch;
    public final byte kind;

    public CountDownLatchCallback(CountDownLatch latch, byte kind) {
        this.latch = latch;
        this.kind = kind;
    }

    /** The waiting thread is let go. */
    @Override
    public void run() {
        latch.countDown();
    }
}
