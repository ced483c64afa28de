package unnamed;

/** Stand-in for the Google Mobile Ads web view's page-load listener: a page loaded (or failed with a code, description and address). */
public interface PageLoadListener {
    void onPageLoaded(String description, int errorCode, String failingUrl, boolean success);
}
