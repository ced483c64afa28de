package unnamed;

/** Stand-in for the Google Mobile Ads SDK's listener of a page's text. */
public interface ContentListener {
    void onContent(String text);
}
