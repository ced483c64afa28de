/*
 * Checks that the app's merged resources are present at test time: the app name string, the theme
 * a MaterialButton needs, and the manifest's launcher entry.
 */
package com.themestime.mac.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;


import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's res and the libraries' res, linked by aapt, are what Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesBuildTest {

    @Test
    public void appAndLibraryResourcesLoadAndTheLauncherEntryResolves() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Mac Launcher", context.getString(R.string.app_name));

        // MaterialButton requires a Material Components theme on its context, so the plain
        // application context is wrapped in AppTheme first.
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        View button = new MaterialButton(themed);
        assertTrue(button.getMinimumHeight() > 0);

        // This is null if the manifest has no MAIN/LAUNCHER activity, and the next line would then
        // fail.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals("com.calroro.maclauncher.activity.SplashActivity", launch.getComponent().getClassName());
    }
}
