package unnamed;

/** Stand-in for Remote Config's FirebaseRemoteConfigServerException: a message, HTTP code and error code. */
public final class HttpErrorException extends Exception {
    public final int httpStatusCode;
    public final int code;

    public HttpErrorException(String message, int httpStatusCode, int code) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
