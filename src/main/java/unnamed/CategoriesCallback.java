/*
 * Receives phrasebook results from QuotesApi and stores them on the BitmapLoader: success and
 * failure both end in keep, which picks the field by kind and then asks the loader's canvas view
 * to redraw.
 */
package unnamed;

import com.calroro.maclauncher.tools.QuotesApi;

import org.json.JSONArray;

/**
 * The phrasebook's answers (BitmapLoader's phrasebook role): kind 1 the phrases of the category
 * asked for, kind 2 the categories of the language. A list kept is an array (empty when the
 * answer was not one or there was none); the view is redrawn.
 */
public final class CategoriesCallback implements QuotesApi.Listener {
    public final BitmapLoader loader;
    public final byte kind;

    public CategoriesCallback(BitmapLoader loader, byte kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object data) {
        // Any answer that is not a JSONArray, including null, becomes an empty array, so keep
        // always stores a non-null list.
        keep(data instanceof JSONArray ? (JSONArray) data : new JSONArray());
    }

    @Override
    public final void onError() {
        keep(new JSONArray());
    }

    public final void keep(JSONArray list) {
        // Only kind 2 writes categories; every other kind, not just 1, writes phrases.
        if (kind == 2) {
            loader.categories = list;
        } else {
            loader.phrases = list;
        }
        // Without a canvas view the list is only stored.
        if (loader.canvasView != null) {
            loader.canvasView.invalidate();
        }
    }
}
