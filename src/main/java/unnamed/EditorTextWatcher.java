/*
 * accept receives each field's new text. The document kind restarts two delayed callbacks on the
 * panel's host Handler. Find and replace text are persisted, and a find change recounts matches at
 * once.
 */
package unnamed;

import android.os.Handler;

import java.util.function.Consumer;

/**
 * The text editor's fields: kind 0 the document (marked unsaved; the draft is saved and the counts
 * updated shortly after typing stops), kind 1 the find text, kind 2 the replacement.
 */
public final class EditorTextWatcher implements Consumer<String> {
    public final ToolPanel panel;
    public final byte kind;

    public EditorTextWatcher(ToolPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void accept(String text) {
        switch (kind) {
            case 0: {
                // Changes made while suppressChanges is set are ignored entirely, including the
                // unsaved mark.
                if (panel.suppressChanges) {
                    return;
                }
                panel.prefs.edit().putBoolean("dirty", true).apply();
                Handler handler = (Handler) panel.host;
                // Removing before posting restarts each delay, so nothing runs while typing
                // continues. The ticker runs 250 ms after the last change, and the pending action
                // 1 s after it.
                handler.removeCallbacks((EditorAction) panel.pending);
                handler.postDelayed((EditorAction) panel.pending, 1000L);
                handler.removeCallbacks(panel.ticker);
                handler.postDelayed(panel.ticker, 250L);
                return;
            }
            case 1:
                panel.prefs.edit().putString("find", text).apply();
                panel.updateMatchCount();
                return;
            default:
                panel.prefs.edit().putString("replace", text).apply();
        }
    }
}
