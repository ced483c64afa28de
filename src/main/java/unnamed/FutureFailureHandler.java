/*
 * Passes a job's failure cause on to a ResultSetter, racing on the delegate's state field with
 * compare-and-swap when the setter can postpone. A marker state is replaced by the cause, and a
 * state that already holds a Throwable is left alone; both cases return without cancelling. Any
 * other state is swapped to null before the setter is cancelled with the cause. Setters that
 * cannot postpone skip the state handling and are cancelled and then detached.
 */
package unnamed;

import sun.misc.Unsafe;

public final class FutureFailureHandler extends AbstractFutureTask {
    public final ResultSetter target;

    public FutureFailureHandler(ResultSetter response) {
        this.target = response;
    }

    @Override
    public final boolean isTrusted() {
        return true;
    }

    @Override
    public final void setException(Throwable th) {
        ParentJob job = getJob();
        ResultSetter response = this.target;
        Throwable cause = response.causeFor(job);
        if (response.canPostpone()) {
            PostponableTask out = (PostponableTask) response.delegate;
            long offset = PostponableTask.STATE_OFFSET;
            retry:
            while (true) {
                // A volatile read, so the state seen here is the latest one published by other
                // threads before the swap is tried.
                Object current = UnsafeAccess.UNSAFE.getObjectVolatile(out, offset);
                StateToken marker = TaskStates.MARKER;
                if (ToastUtils.equal(current, marker)) {
                    // Store the cause in place of the marker; retry if the state changed.
                    Unsafe unsafe;
                    do {
                        unsafe = UnsafeAccess.UNSAFE;
                        if (unsafe.compareAndSwapObject(out, PostponableTask.STATE_OFFSET, marker, cause)) {
                            return;
                        }
                    } while (unsafe.getObjectVolatile(out, offset) == marker);
                    continue;
                }
                if (current instanceof Throwable) {
                    // A cause is already stored, so this failure is dropped and cancel is not
                    // called.
                    return;
                }
                Unsafe unsafe;
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    if (unsafe.compareAndSwapObject(out, PostponableTask.STATE_OFFSET, current, null)) {
                        break retry;
                    }
                } while (unsafe.getObjectVolatile(out, offset) == current);
            }
        }
        // Reached when the setter cannot postpone, or after a non-marker, non-Throwable state was
        // cleared to null.
        response.cancel(cause);
        if (!response.canPostpone()) {
            response.detach();
        }
    }
}
