/*
 * A click listener that reloads part of the view according to its kind. Any kind other than 0
 * takes the category path.
 */
package unnamed;

import android.view.View;

/** The Quotes tool's retry buttons: kind 0 loads everything again, kind 1 the category's quotes. */
public final class RetryListener implements View.OnClickListener {
    public final QuotesView view;
    public final byte kind;

    public RetryListener(QuotesView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            view.loadToday();
        } else {
            // The category state is set before loading and rebuilding, so the rebuilt content
            // reflects state 1.
            view.categoryState = 1;
            view.loadCategory();
            view.rebuildContent();
        }
    }
}
