/*
 * Pairs a ResultBase code with the Throwable passed as its cause.
 */
package unnamed;

public final class FailedResult2 extends ResultBase {
    public final Throwable cause;

    public FailedResult2(int code, Throwable cause) {
        super(code);
        this.cause = cause;
    }
}
