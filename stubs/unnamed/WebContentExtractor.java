package unnamed;

/** Stand-in for the Google Mobile Ads SDK's page text reader (the ActionTask2 kind 18 that reads a page's text is its work); no ad page is read. */
public final class WebContentExtractor {
}
