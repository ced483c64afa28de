package unnamed;

/** Stand-in for Google Mobile Ads' sink of ad responses; no response ever arrives. */
public final class ResponseSink {
}
