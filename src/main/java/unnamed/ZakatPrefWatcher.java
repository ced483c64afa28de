/*
 * Each text change is written at once under key, and then the panel recomputes the totals from the
 * store.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.function.Consumer;

/** A zakat input (kind 0 money, 1 grams, 2 price): the text is saved under its key and the sums redone. */
public final class ZakatPrefWatcher implements Consumer<String> {
    public final ToolPanel2 panel;
    public final String key;
    public final byte kind;

    public ZakatPrefWatcher(ToolPanel2 panel, String key, byte kind) {
        this.panel = panel;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void accept(String text) {
        ((SharedPreferences) panel.store).edit().putString(key, text).apply();
        // apply() updates the in-memory preferences at once, so updateZakat already reads the new
        // text.
        panel.updateZakat();
    }
}
