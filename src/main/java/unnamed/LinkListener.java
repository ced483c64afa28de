/*
 * A click handler that, by kind, either selects a quote category or opens a link.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Kind 0: a category chip (its quotes are fetched; the choice is remembered); kind 1: a licence link opens in the browser. */
public final class LinkListener implements View.OnClickListener {
    public final QuotesView view;
    public final String value;
    public final byte kind;

    public LinkListener(QuotesView view, String value, byte kind) {
        this.view = view;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The category is set and saved under "category" with apply, which writes in the
            // background. Its load state is reset to 0 and a load is started before the content is
            // rebuilt.
            view.category = value;
            view.prefs.edit().putString("category", value).apply();
            view.categoryState = 0;
            view.loadCategory();
            view.rebuildContent();
            return;
        }
        try {
            // Every kind other than 0 takes this path, and value is parsed as a URI exactly as
            // given.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
        } catch (ActivityNotFoundException e) {
            // no browser: nothing opens
        }
    }
}
