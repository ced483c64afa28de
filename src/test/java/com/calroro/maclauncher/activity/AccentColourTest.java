/*
 * Drives the launcher under Robolectric from home to the colour picker and back, passing each
 * activity's result down the chain by hand, then checks the accent colour stored in preferences.
 * pickColour goes from the control centre to Launcher settings, opens the first section's colour
 * row and lets the caller act in the picker. It then hands the picker's result to settings and the
 * settings result to home. The test turns the material-colour flag on first, so the later check
 * shows that picking a swatch turns it off.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Consumer;

import unnamed.PreferenceHelper;

/** Launcher settings' colour row: a swatch tapped in the colour picker is the accent colour; Default drops it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccentColourTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /**
     * The control centre's Launcher settings (request 13), Personalization, its colour row (request 19):
     * the picker, where tap acts; the picker's answer goes to the settings and theirs to home.
     */
    private void pickColour(MainActivity home, Consumer<ColorsActivity> tap) throws Exception {
        home.findViewById(R.id.ib_control_center).performClick();
        LauncherBoot.settle();
        home.findViewById(R.id.ll_settings_launcher).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        // getNextStartedActivityForResult removes entries in start order, so this loop skips
        // everything started before the settings screen; if settings never started, the null
        // result would make the loop throw.
        while (!LauncherSettingsActivity.class.getName().equals(settings.intent.getComponent().getClassName())) {
            // the first run's tour
            settings = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(13, settings.requestCode);
        LauncherSettingsActivity screen = Robolectric.buildActivity(LauncherSettingsActivity.class, settings.intent).setup().get();
        // Index 0 of settings_main_options is the title of the section that holds the colour row.
        HomeGestureTest.openSection(screen, app.getResources().getStringArray(R.array.settings_main_options)[0]);
        // The queue is drained here so that the read after the colour-row click returns the
        // picker, not a screen started on entering the section.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the screens started so far
        }
        screen.findViewById(R.id.tv_select_color).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ColorsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(19, started.requestCode);
        // The picker is built from the recorded intent, so it receives exactly the extras that
        // settings sent.
        ColorsActivity picker = Robolectric.buildActivity(ColorsActivity.class, started.intent).setup().get();
        tap.accept(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // receiveResult matches on the original intent, so settings receives the result under
        // request 19, the code asserted above.
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(screen.isFinishing());
        // Settings must already be finishing with its own result; that result then goes to home
        // under request 13.
        shadowOf(home).receiveResult(settings.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        LauncherBoot.settle();
    }

    @Test
    public void aTappedSwatchIsTheAccentColourAndDefaultDropsIt() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        // The flag is set to true first, so the later assertFalse proves that tapping a swatch
        // cleared it.
        PreferenceHelper.getPreferences(app).edit().putBoolean("user_material_color", true).apply();
        String second = app.getResources().getStringArray(R.array.colors)[1];

        // The second swatch of the grid.
        pickColour(home, picker -> {
            GridView grid = picker.findViewById(R.id.gv_colors);
            View root = picker.getWindow().getDecorView();
            // The grid creates its swatch children only once it is laid out, so the decor view is
            // measured and laid out at 1080x2000 before getChildAt(1) is read.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
            grid.getChildAt(1).performClick();
        });
        // The expected colour is the second entry of R.array.colors parsed with a leading "#"; if
        // nothing was stored, the default 0 would fail this check.
        assertEquals(Color.parseColor("#" + second), PreferenceHelper.getPreferences(app).getInt("key_default_color", 0));
        assertFalse(PreferenceHelper.getPreferences(app).getBoolean("user_material_color", true));

        // Default: the picked colour is dropped.
        pickColour(home, picker -> picker.findViewById(R.id.tv_default_color).performClick());
        // contains checks that the key was removed, not rewritten with some default value.
        assertFalse(PreferenceHelper.getPreferences(app).contains("key_default_color"));
    }
}
