package unnamed;

import android.app.ProgressDialog;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;

import java.util.function.Consumer;

/**
 * Text answers of the tool panels: kind 7 a to-do item's edited text. Kind 11: the settings screen's
 * consent information is up to date; an available consent form is loaded and kept for the privacy
 * row, and the loading dialog closes.
 */
public final class CategoryListener implements Consumer<String>, ConsentLoader.SuccessListener {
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
            case 7: {
                ToolPanel2 todo = (ToolPanel2) panel;
                ((TodoItem) subject).text = text;
                todo.saveTodoLists();
                todo.refreshTodoList();
                return;
            }
            default:
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        if (kind != 11) {
            return;
        }
        LauncherSettingsActivity activity = ((NavKeysDialog) panel).activity;
        ConsentLoader manager = (ConsentLoader) subject;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.consentManager = manager;
        if (manager.isConsentFormAvailable()) {
            activity.privacyForm = ConsentDialog.load(activity);
        }
        ProgressDialog loading = activity.loadingDialog;
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
