/*
 * Stores the ad personalization choice as a boolean in the preferences that
 * PreferenceHelper.getPreferences returns.
 */
package com.calroro.maclauncher.util;

import android.content.Context;

import unnamed.PreferenceHelper;

/**
 * Small helper over the app's default preferences for the ad personalization choice that the
 * consent form records.
 */
public final class AppPreferences {
    public static final String KEY_NON_PERSONALIZED_ADS = "is_non_personalized_ads";

    private AppPreferences() {
    }

    public static void setIsNonPersonalizedAds(Context context, boolean nonPersonalized) {
        // apply makes the value visible in memory at once and writes it to disk in the background.
        PreferenceHelper.getPreferences(context).edit()
                .putBoolean(KEY_NON_PERSONALIZED_ADS, nonPersonalized).apply();
    }
}
