/*
 * Two separate jobs share this class: a static context kept for the process, and an instance that
 * closes a task's dialog when an item event arrives.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Ads side: init keeps the application context the ad settings are read from (once per process).
 * As an ItemCallback (ActionTask2 kind 3): the new folder is on its page, so its name dialog closes.
 * activity is the launcher the folder was made in (TaskRunnable 20 goes on with its drag preview).
 */
public final class HomeScreenCallback implements ItemCallback {
    public static Context appContext;
    public final ActionTask2 task;
    public final Object activity;

    public HomeScreenCallback(ActionTask2 task) {
        this.task = task;
        // task.listener must be an ActionClickListener2 whose source is an ActionContext, or the
        // casts throw ClassCastException.
        this.activity = ((ActionContext) ((ActionClickListener2) task.listener).source).host;
    }

    /**
     * Synchronized and first-come: a later call with another context leaves the first one in
     * place.
     */
    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public final void handleEvent(ItemEvent event) {
        dismiss();
    }

    @Override
    public final void dismiss() {
        Object dialog = ((ActionClickListener2) task.listener).holder;
        // Only a Dialog holder is dismissed; any other holder, or null, is left alone.
        if (dialog instanceof Dialog) {
            LauncherUtils.dismissDialog((Dialog) dialog);
        }
    }
}
