/*
 * Timeout handler for a connection. On timeout it schedules the connection to close with CANCEL.
 * If no ping is outstanding, it also counts a new ping, sets a pong deadline and queues a ping
 * task on the writer queue.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends BaseTask {
    public final Connection connection;

    public PingTimeoutTask(Connection connection) {
        this.connection = connection;
    }

    @Override
    public final void onTimeout() {
        Connection connection = this.connection;
        connection.closeLater(StreamError.CANCEL);
        ConnectionState state = connection.connectionState;
        // The counters are read and updated under the state lock, so two timeouts can't both send
        // a ping.
        synchronized (state) {
            long received = state.pongsReceived;
            long sent = state.pingsSent;
            // a ping is already waiting for its pong
            if (received < sent) {
                return;
            }
            state.pingsSent = sent + 1;
            // The deadline is now plus 1,000,000,000 nanoseconds, which is one second.
            state.pongDeadlineNanos = System.nanoTime() + 1000000000;
        }
        TaskExecutor2.execute(state.writerQueue, PrefsUtils2.concat(new StringBuilder(), state.name, " ping"), new PingTask(state, (byte) 22));
    }

    /**
     * When exit() returns true, the timeout surfaces as a SocketTimeoutException.
     */
    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (exit()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
