/*
 * Receives QuotesApi answers for a QuotesView, writes them into the view's fields and then has the
 * view rebuild itself. Kind 0 fills the today-quote fields; any other kind fills the category list
 * and starts the category fetch through loadCategory. Both callbacks do nothing once the view is
 * detached.
 */
package unnamed;

import com.calroro.maclauncher.tools.QuotesApi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Quotes tool's first answers: kind 0 today's quote, kind 1 the categories (then the saved or
 * first category's quotes are fetched). A failure is kept as state 2 for the retry views. Answers
 * arriving after the panel left the window are dropped.
 */
public final class TodayListener implements QuotesApi.Listener {
    public final QuotesView view;
    public final byte kind;

    public TodayListener(QuotesView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data) {
        if (view.detached) {
            return;
        }
        if (kind == 0) {
            view.todayLoaded = true;
            // A result counts as a quote only when it is a JSON object whose "text" is non-empty;
            // anything else leaves todayQuote null.
            view.todayQuote = data instanceof JSONObject && !QuotesApi.optText("text", (JSONObject) data).isEmpty() ? (JSONObject) data : null;
            view.todayState = 0;
            view.rebuildContent();
            return;
        }
        view.categories = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        view.selectedQuoteIndex = 0;
        // A category that is already chosen is kept; the first category's key is used only when
        // none is set.
        if (view.category.isEmpty() && view.categories.length() > 0) {
            JSONObject first = view.categories.optJSONObject(0);
            if (first != null) {
                view.category = first.optString("key");
            }
        }
        view.loadCategory();
        view.rebuildContent();
    }

    @Override
    public void onError() {
        if (view.detached) {
            return;
        }
        if (kind == 0) {
            view.todayLoaded = true;
            view.todayQuote = null;
            view.todayState = 2;
        } else {
            view.selectedQuoteIndex = 2;
            view.categoryState = 2;
            // Under "fav" the quotes list is left as it is; any other category loses its quotes.
            if (!"fav".equals(view.category)) {
                view.quotes = new JSONArray();
            }
        }
        view.rebuildContent();
    }
}
