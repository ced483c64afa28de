/*
 * One callback type serves several panels, and kind decides how panel and subject are cast: text
 * answers arrive through accept, consent updates through onConsentInfoUpdateSuccess, and Quotes
 * answers through onResult and onError. The casts are not checked, so each kind must be built with
 * the matching panel and subject types or a ClassCastException follows. Every path ends by
 * redrawing or refreshing the panel it changed.
 */
package unnamed;

import android.app.ProgressDialog;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.tools.QuotesApi;

import java.util.function.Consumer;

import org.json.JSONArray;

/**
 * Answers to the tool panels: kind 0 a Quotes category's quotes (subject is the category asked
 * for; an answer for a category no longer shown is dropped), kind 1 a recording's new name,
 * kind 7 a to-do item's edited text. Kind 11: the settings screen's
 * consent information is up to date; an available consent form is loaded and kept for the privacy
 * row, and the loading dialog closes.
 */
public final class CategoryListener implements Consumer<String>, ConsentLoader.SuccessListener, QuotesApi.Listener {
    public final Object panel;
    public final Object subject;
    public final byte kind;

    public CategoryListener(Object panel, Object subject, byte kind) {
        this.panel = panel;
        this.subject = subject;
        this.kind = kind;
    }

    @Override
    public void accept(String text) {
        switch (kind) {
            case 1: {
                RecorderSheet sheet = (RecorderSheet) panel;
                java.io.File source = (java.io.File) subject;
                // The new name becomes a file beside the old one with slashes replaced, so it
                // stays one path segment; for example "a/b" becomes "a_b.m4a".
                java.io.File target = new java.io.File(source.getParentFile(), text.replace('/', '_') + ".m4a");
                // Renaming onto another file that already exists is refused with a toast; renaming
                // a file to its own name passes through.
                if (target.exists() && !target.equals(source)) {
                    android.widget.Toast.makeText(sheet.getContext(), com.themestime.mac.ui.launcher.R.string.ap_recorder_name_taken,
                            android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                // A file that is the sheet's current one is released by releasePlayer before it is
                // moved.
                if (source.equals(sheet.currentFile)) {
                    sheet.releasePlayer();
                }
                if (source.renameTo(target)) {
                    // The stored length is keyed by file name, so it moves to the new name's key;
                    // -1 means no length was stored, and then the old key is only removed.
                    long length = sheet.prefs.getLong("len:" + source.getName(), -1L);
                    android.content.SharedPreferences.Editor editor = sheet.prefs.edit().remove("len:" + source.getName());
                    if (length >= 0) {
                        editor.putLong("len:" + target.getName(), length);
                    }
                    editor.apply();
                }
                // The list is refreshed whether or not renameTo succeeded.
                sheet.refreshList();
                return;
            }
            case 7: {
                ToolPanel2 todo = (ToolPanel2) panel;
                ((TodoItem) subject).text = text;
                todo.saveTodoLists();
                todo.refreshTodoList();
                return;
            }
            // Any other kind ignores the text.
            default:
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Only kind 11 acts on consent updates.
        if (kind != 11) {
            return;
        }
        LauncherSettingsActivity activity = ((NavKeysDialog) panel).activity;
        ConsentLoader manager = (ConsentLoader) subject;
        // The update can arrive after the settings screen has closed; nothing is touched then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.consentManager = manager;
        if (manager.isConsentFormAvailable()) {
            activity.privacyForm = ConsentDialog.load(activity);
        }
        ProgressDialog loading = activity.loadingDialog;
        // The dialog is dismissed only if it exists and still shows, so a late or repeated update
        // does nothing to it.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void onResult(Object data) {
        QuotesView view = (QuotesView) panel;
        // An answer for a category other than the one now shown, or for a detached view, is
        // dropped so a late reply cannot replace what is on screen.
        if (view.detached || !subject.equals(view.category)) {
            return;
        }
        view.quotes = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        // categoryState 0 here and 2 in onError let rebuildContent tell a loaded list from a
        // failed one; both paths leave quotes non-null.
        view.categoryState = 0;
        view.rebuildContent();
    }

    @Override
    public void onError() {
        QuotesView view = (QuotesView) panel;
        if (view.detached || !subject.equals(view.category)) {
            return;
        }
        view.quotes = new JSONArray();
        view.categoryState = 2;
        view.rebuildContent();
    }
}
