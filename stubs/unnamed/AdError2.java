package unnamed;

/** Stand-in for Google Mobile Ads' AdError: a code, a message and the domain it came from. */
public final class AdError2 {
    public final int code;
    public final String message;
    public final String domain;
    public final Object cause;
    public final Object responseInfo;

    public AdError2(int code, String message, String domain, Object cause, Object responseInfo) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.responseInfo = responseInfo;
    }

    /** The form sent to a remote listener: the same code, message and domain, with the cause's own form. */
    public final AdError2 toParcel() {
        Object causeParcel = cause instanceof AdError2 ? ((AdError2) cause).toParcel() : null;
        return new AdError2(code, message, domain, causeParcel, responseInfo);
    }
}
