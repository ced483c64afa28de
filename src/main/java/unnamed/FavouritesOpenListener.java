/*
 * Switches the quotes view to the "fav" category, saves that choice under the "category"
 * preference and reloads the list; kind is stored but never read.
 */
package unnamed;

import android.view.View;

/** Kind 22: the favourites chip shows the saved quotes (the choice is remembered). */
public final class FavouritesOpenListener implements View.OnClickListener {
    public final QuotesView view;
    public final byte kind;

    public FavouritesOpenListener(QuotesView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.category = "fav";
        view.prefs.edit().putString("category", "fav").apply();
        view.loadCategory();
    }
}
