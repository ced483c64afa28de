/*
 * Streams the payload of an HTTP/2 header block that spans a frame and its CONTINUATION frames as
 * one byte source. The fields length, padding, flags and streamId carry the current frame's state
 * between read calls. When a frame's bytes run out, its padding is skipped and the next frame
 * header is parsed.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2ContinuationSource implements FrameSource {
    public int flags;
    public int length;
    public int padding;
    public final BufferedSource source;
    public int streamId;

    @Override
    public final void close() {
    }

    public Http2ContinuationSource(BufferedSource bufferedSource) {
        this.source = bufferedSource;
    }

    @Override
    public final long read(long byteCount, Buffer sink) {
        try {
            sink.getClass();
            int previousStreamId;
            int newStreamId;
            do {
                int remaining = this.length;
                BufferedSource bufferedSource = this.source;
                // Only the bytes left in the current frame are served, so one call never crosses a
                // frame boundary. Example: with 10 bytes left and a byteCount of 4096, at most 10
                // bytes are read.
                if (remaining != 0) {
                    long read = bufferedSource.read(Math.min(byteCount, (long) remaining), sink);
                    if (read != -1) {
                        this.length -= (int) read;
                        return read;
                    }
                    return -1;
                }
                // Padding belongs to the finished frame and is discarded before the next header.
                bufferedSource.skip(this.padding);
                this.padding = 0;
                // Flag bit 4 on the last frame means no CONTINUATION follows, so the block reports
                // end of stream.
                if ((this.flags & 4) != 0) {
                    return -1;
                }
                previousStreamId = this.streamId;
                // The frame header is a 3-byte length, a type byte, a flags byte and a 4-byte
                // stream id.
                int frameLength = this.length = Http2Util.readMedium(bufferedSource);
                int type = bufferedSource.readByte() & 255;
                this.flags = bufferedSource.readByte() & 255;
                Logger logger = Http2Frames.LOGGER;
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine(Http2FrameLogging.frameLog(true, this.streamId, frameLength, type, this.flags));
                }
                // The top bit of the stream id is masked off, so only the low 31 bits are
                // compared.
                newStreamId = this.streamId = bufferedSource.readInt() & Integer.MAX_VALUE;
                // Any frame type other than 9 stops the read with an IOException that names the
                // type.
                if (type != 9) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(type);
                    stringBuilder.append(" != TYPE_CONTINUATION");
                    throw new IOException(stringBuilder.toString());
                }
            } while (newStreamId == previousStreamId);
            ErrorReporter.fail("TYPE_CONTINUATION streamId changed");
            return 0;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final Timeout timeout() {
        // The timeout comes from the underlying source's upstream.
        return this.source.upstream.timeout();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
