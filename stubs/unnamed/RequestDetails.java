package unnamed;

/** Stand-in for the Google Mobile Ads SDK's details of an ad request. */
public final class RequestDetails {
}
