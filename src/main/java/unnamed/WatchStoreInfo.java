/*
 * Holds two links for the providing app: one for the store app and one for the web.
 */
package unnamed;

/** Where a watch face can be got for the watch: its store app link and its web page. */
public final class WatchStoreInfo {
    public final String marketUrl;
    public final String webUrl;

    public WatchStoreInfo(String marketUrl, String webUrl) {
        this.marketUrl = marketUrl;
        this.webUrl = webUrl;
    }
}
