/*
 * Wraps a stream whose total length is known and counts the bytes read, so that an early end of
 * stream raises an IOException instead of a silent short read.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckingInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        onBytesRead(read);
        return read;
    }

    @Override
    public final synchronized int available() throws IOException {
    // Reports at least the bytes still expected; for example, with 100 expected and 40 read it
    // gives 60 even when the wrapped stream reports 0.
    return (int) Math.max(expectedLength - bytesRead, super.available());
  }

    public LengthCheckingInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * A negative count means end of stream, and it fails only while fewer than expectedLength
     * bytes have been counted.
     */
    public final void onBytesRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + expectedLength + ", but read: " + bytesRead);
        }
    }

  @Override
  public final synchronized int read() throws IOException {
    int read = super.read();
    // Turns the single-byte result into a count of 1, or into -1 at end of stream.
    onBytesRead(read >= 0 ? 1 : -1);
    return read;
  }

}
