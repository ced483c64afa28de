package unnamed;

/** Stand-in for the Google Mobile Ads SDK's ad request loader: there is no ad service, so nothing loads. */
public final class RequestLoader {
}
