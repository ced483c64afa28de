package unnamed;

/** Stand-in for Firebase encoders' EncodingException: an object could not be encoded. */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
