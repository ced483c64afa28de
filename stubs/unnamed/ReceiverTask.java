package unnamed;

/** Stand-in for Firebase Messaging's sender through its broadcast receiver; nothing is sent. */
public final class ReceiverTask {
    /** There is no messaging service: the waiting thread is let go at once. */
    public final void send(String message, CountDownLatchCallback done, Object extra, Object extra2) {
        done.run();
    }
}
