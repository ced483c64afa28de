/*
 * DataSink that passes each long straight to the given buffer, reports mode m35.d, and does
 * nothing on close or flush.
 */
package unnamed;

public final class NoopLogSink implements DataSink {
    @Override
    public final void writeLong(long value, Buffer2 buffer) {
        buffer.writeLongValue(value);
    }

    @Override
    public final m35 getMode() {
        return m35.d;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }
}
