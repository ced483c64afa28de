/*
 * Sets isAdEnabled back to true and removes adsPausedUntil in the preferences PreferenceHelper
 * gives for the application context.
 */
package com.calroro.maclauncher.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PreferenceHelper;

/**
 * The end of the day without ads that the promoted app earned (BackgroundTask kind 18 sets the
 * alarm 24 hours ahead): ads are switched on again.
 */
public class AlarmBroadcast extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // apply writes in the background, so onReceive returns without waiting on the disk.
        PreferenceHelper.getPreferences(context.getApplicationContext()).edit()
                .putBoolean("isAdEnabled", true)
                .remove("adsPausedUntil")
                .apply();
    }
}
