/*
 * Checked exception for a failed audio track write that keeps the error code, a details object and
 * a retry flag.
 */
package unnamed;

public final class AudioWriteException extends Exception {
    public final boolean retryable;
    public final int errorCode;
    public final ExternalListener details;

    public AudioWriteException(int errorCode, ExternalListener details, boolean retryable) {
        // The builder is sized for the 25-character prefix plus the code's digits; for example,
        // -12 adds 3, giving capacity 28.
        super(HashHelper.buildMessage(errorCode, "AudioTrack write failed: ", new StringBuilder(String.valueOf(errorCode).length() + 25)));
        this.retryable = retryable;
        this.errorCode = errorCode;
        this.details = details;
    }
}
