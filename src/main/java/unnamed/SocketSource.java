/*
 * Reads bytes from a connection's socket into a segmented buffer, and closes the socket's input
 * side, with every blocking call bracketed by the SocketTimeout's enter and exit. read copies at
 * most one segment's free space per call and reports end of stream as -1. close works with other
 * code through an AtomicInteger kept in the connection's holder field, so the socket itself is
 * closed only once both sides are done. Checked exceptions escape through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSource implements StreamSource {
  public final DesktopDatabase connection;
  public final InputStream input;
  public final SocketTimeout timeout;

  public SocketSource(DesktopDatabase connection) throws IOException {
    this.connection = connection;
    Socket realSocket = (Socket) connection.socket;
    this.input = realSocket.getInputStream();
    this.timeout = new SocketTimeout(realSocket);
  }

  @Override public final long read(long byteCount, Buffer2 sink) {
    try {
      if (byteCount == 0L) return 0L;
      if (byteCount >= 0L) {
        SocketTimeout timeout = this.timeout;
        timeout.throwIfReached();
        Segment seg = sink.writableSegment(1);
        // The copy is capped by both the request and 8192 minus the segment's limit: with limit
        // 8000 and byteCount 1000, at most 192 bytes are read, placed after the bytes already
        // there.
        int maxToCopy = (int) Math.min(byteCount, 8192 - seg.limit);
        int bytesRead;
        try {
          timeout.enter();
          try {
            try {
              bytesRead = this.input.read(seg.data, seg.limit, maxToCopy);
            } catch (IOException e) {
              throw timeout.exit() ? timeout.newTimeoutException(e) : e;
            }
          } catch (Throwable e) {
            timeout.exit();
            throw e;
          }
          // A read that finished but ran past the deadline still fails, with a timeout exception
          // that has no cause.
          if (timeout.exit()) throw timeout.newTimeoutException(null);
        } catch (AssertionError e) {
          // Assertion errors that SocketErrors recognises become IOException; any other is
          // rethrown unchanged.
          if (SocketErrors.isSocketAssertion(e)) throw new IOException(e);
          throw e;
        }
        if (bytesRead == -1) {
          // Give back a segment that received no data.
          if (seg.pos == seg.limit) {
            sink.head = seg.pop();
            SegmentPool.recycle(seg);
          }
          return -1L;
        }
        // The segment limit and the buffer size grow by the same count, keeping sink.size equal to
        // the bytes held.
        seg.limit += bytesRead;
        sink.size += bytesRead;
        return bytesRead;
      }
      // A negative count reaches Checks.illegalArgument with the count in its message.
      Checks.illegalArgument(StringUtil.concat("byteCount < 0: ", byteCount));
      return 0L;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override public final Timeout timeout() {
    return timeout;
  }

  @Override public final void close() {
    try {
      DesktopDatabase connection = this.connection;
      SocketTimeout timeout = this.timeout;
      timeout.enter();
      boolean closedSomething;
      try {
        try {
          AtomicInteger closeState = (AtomicInteger) connection.holder;
          Socket socket = (Socket) connection.socket;
          // Bit 2 marks the input side as closed; once both sides are closed (3) the socket itself is closed.
          int state;
          // Compare-and-set loop: if another thread changes the state between get and set, the
          // loop rereads and retries, so only one caller sets bit 2. State 0 here means the input
          // side was already closed. Current 1 gives 3 and closes the socket; current 0 gives 2
          // and shuts down input only.
          while (true) {
            int current = closeState.get();
            if ((current & 2) != 0) {
              state = 0;
              break;
            }
            state = current | 2;
            if (closeState.compareAndSet(current, state)) break;
          }
          if (state == 0) {
            closedSomething = false;
          } else if (state == 3) {
            socket.close();
            closedSomething = true;
          } else if (!socket.isClosed() && !socket.isInputShutdown()) {
            try {
              // Sockets that do not support half-close fall back to closing the input stream.
              socket.shutdownInput();
            } catch (UnsupportedOperationException e) {
              this.input.close();
            }
            closedSomething = true;
          } else {
            closedSomething = false;
          }
        } catch (IOException e) {
          throw timeout.exit() ? timeout.newTimeoutException(e) : e;
        }
      } catch (Throwable e) {
        timeout.exit();
        throw e;
      }
      // A timeout is reported only when something was actually closed; otherwise exit is called
      // just to leave the timeout.
      if (closedSomething) {
        if (timeout.exit()) throw timeout.newTimeoutException(null);
      } else {
        timeout.exit();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override public final String toString() {
    return "source(" + this.connection.socket + ")";
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
