/*
 * A cancellation exception carrying a kind byte; it never records a real stack trace.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class ScopedCancellation extends CancellationException {

    public final byte kind;

    public ScopedCancellation(String message, byte kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Each kind sets the same shared empty stack trace and skips the usual stack walk, so
        // creating these exceptions costs little.
        switch (kind) {
            case 0:
                setStackTrace(HttpUtil.EMPTY_STACK_TRACE);
                break;
            case 1:
                setStackTrace(HttpUtil.EMPTY_STACK_TRACE);
                break;
            default:
                setStackTrace(HttpUtil.EMPTY_STACK_TRACE);
                break;
        }
        return this;
    }
}
