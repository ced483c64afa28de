/*
 * Dialog click listener for an app install offer that holds the activity and package it needs.
 * Kind 1 starts the store lookup through ActivityFallback, and any other kind does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.calroro.maclauncher.model.AppAdItem;

/**
 * The buttons of an install offer: kind 1 (Yes, Install) opens the offered app's store page, in
 * the store app or else on the web; kind 0 (No) only lets the dialog close.
 */
public final class InstallClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String pkg;
    public final byte kind;

    /** InstallPromptDialog's Yes (1) and No (0); the offered app is the prompt's label. */
    public InstallClickListener(InstallPromptDialog prompt, byte kind) {
        this.activity = prompt.activity;
        this.pkg = prompt.label;
        this.kind = kind;
    }

    /** A listed app that is not installed: Install opens its store page. */
    public InstallClickListener(WallpaperAdapter adapter, AppAdItem item) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) adapter.context;
        this.pkg = item.getPackage();
        // This constructor always builds the install action.
        this.kind = 1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 1 does nothing here.
        if (kind == 1) {
            new ActivityFallback(activity, pkg, null).openStorePage();
        }
    }
}
