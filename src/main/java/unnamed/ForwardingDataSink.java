/*
 * Wraps another DataSink and passes write, flush, close and timeout straight to it, so subclasses
 * can override write, flush or close to intercept data while timeout and toString stay fixed; a
 * null delegate throws NullPointerException at construction.
 */
package unnamed;

public abstract class ForwardingDataSink implements DataSink {
    public final DataSink delegate;

    public ForwardingDataSink(DataSink delegate) {
        if (delegate == null) {
            throw null;
        }
        this.delegate = delegate;
    }

    @Override
    public void write(long byteCount, Buffer2 source) {
        this.delegate.write(byteCount, source);
    }

    @Override
    public final m35 timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
