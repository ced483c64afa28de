/*
 * Builds one RequestHolder at construction by registering a RequestAdapter over the favicon
 * provider and cache at the given side, and getRequest returns that same holder every time.
 */
package unnamed;

public final class ImageRequestSource extends AdLoadCallback {
    public final RequestHolder request;

    public ImageRequestSource(SourceCache faviconsCache, Mapper faviconProvider, int side) {
        RequestHolder build = new RequestHolder((byte) 6);
        RequestAdapter adapter = new RequestAdapter(faviconProvider, faviconsCache);
        build.add(side, adapter);
        this.request = build;
    }

    @Override
    public final RequestHolder getRequest() {
        return this.request;
    }
}
