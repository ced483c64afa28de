/*
 * Puts ads in a paused state in the preferences, sends an explicit broadcast to AlarmBroadcast,
 * runs the main looper so the manifest receiver handles it, and then checks that ads are on again
 * and the pause deadline is gone.
 */
package com.calroro.maclauncher.broadcasts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceHelper;

/** The day without ads ends when its alarm fires: the manifest's receiver switches ads on again. */
@RunWith(RobolectricTestRunner.class)
public class AlarmBroadcastTest {

    @Test
    public void alarmSwitchesAdsBackOn() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceHelper.getPreferences(app);
        // commit writes synchronously, so the receiver reads these values.
        prefs.edit().putBoolean("isAdEnabled", false).putLong("adsPausedUntil", 1234L).commit();

        app.sendBroadcast(new Intent(app, AlarmBroadcast.class));
        // Robolectric delivers the broadcast on the main looper, so the receiver only runs once
        // the looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("isAdEnabled", false));
        // The key must be removed, not just overwritten.
        assertFalse(prefs.contains("adsPausedUntil"));
    }
}
