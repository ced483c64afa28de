/*
 * Tests the home PIN lock. Before each test, the lock flag and the PIN "1234" are stored in
 * preferences. startHome idles two seconds of main looper time after start, because the lock pad
 * appears a second after creation. type clicks number keys by digit, and filledDots counts the dot
 * images that show a filled drawable. The tests cover the right PIN, a wrong PIN entered with a
 * deletion, and recreating an unlocked home.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import unnamed.PreferenceHelper;

/** Job 22: with the launcher lock on, home opens behind the PIN pad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherLockTest {
    /**
     * Five dot views in entry order. KEYS is indexed by digit value, so KEYS[3] is the key for 3.
     */
    private static final int[] DOTS = {R.id.iv_pass_one, R.id.iv_pass_two, R.id.iv_pass_three, R.id.iv_pass_four,
            R.id.iv_pass_five};
    private static final int[] KEYS = {R.id.iv_num_zero, R.id.iv_num_one, R.id.iv_num_two, R.id.iv_num_three,
            R.id.iv_num_four, R.id.iv_num_five, R.id.iv_num_six, R.id.iv_num_seven, R.id.iv_num_eight, R.id.iv_num_nine};

    private Application app;

    @Before
    public void lockTheLauncher() {
        app = LauncherBoot.installApps();
        // As the settings' lock toggle leaves them: the lock on, with the PIN the user chose.
        PreferenceHelper.getPreferences(app).edit().putBoolean("isLockLauncher", true).putString("hideAppPin", "1234")
                .commit();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** Home from the HOME intent; the lock comes a second after creation. */
    private ActivityController<MainActivity> startHome() throws Exception {
        ActivityController<MainActivity> controller = LauncherBoot.startHome(app);
        // Two seconds of idle covers the one-second delay before the lock appears, with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    private MainActivity startLockedHome() throws Exception {
        return startHome().get();
    }

    private static void type(MainActivity home, String digits) {
        // c - '0' maps '7' to 7. A non-digit character would index outside KEYS.
        for (char c : digits.toCharArray()) home.findViewById(KEYS[c - '0']).performClick();
    }

    /** Dots that show the filled dot rather than an empty bitmap. */
    private static int filledDots(MainActivity home) {
        int filled = 0;
        for (int id : DOTS) {
            Drawable dot = ((ImageView) home.findViewById(id)).getDrawable();
            // A dot counts as filled only when it has a drawable that is not a bitmap drawable
            // without a bitmap. Both a missing drawable and that bitmap-less drawable count as
            // empty.
            if (dot != null && !(dot instanceof BitmapDrawable && ((BitmapDrawable) dot).getBitmap() == null)) filled++;
        }
        return filled;
    }

    @Test
    public void theRightPinOpensHome() throws Exception {
        MainActivity home = startLockedHome();
        LinearLayout pad = home.findViewById(R.id.ll_launcher_password);
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_main_activity).getVisibility());
        // No digit has been typed yet, so all dots are empty.
        assertEquals(0, filledDots(home));

        type(home, "123");
        assertEquals(3, filledDots(home));
        type(home, "4");
        assertEquals(4, filledDots(home));
        home.findViewById(R.id.iv_confirm_pass).performClick();

        assertEquals(View.GONE, pad.getVisibility());
        // Unlocking also removes the pad's children, not just hides the pad.
        assertEquals(0, pad.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_main_activity).getVisibility());
    }

    @Test
    public void aWrongPinShakesThePadAndEmptiesTheDots() throws Exception {
        MainActivity home = startLockedHome();
        type(home, "12");
        // Typing 12 and then deleting leaves one digit. Adding 235 makes the four digits 1235.
        home.findViewById(R.id.iv_delete_text).performClick();
        assertEquals(1, filledDots(home));
        type(home, "235");
        home.findViewById(R.id.iv_confirm_pass).performClick();

        // 1235 is not the PIN: the dots shake and empty, and home stays covered.
        assertNotNull(home.findViewById(R.id.shakelayout).getAnimation());
        assertEquals(0, filledDots(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_launcher_password).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_main_activity).getVisibility());

        // The entry started over, so the right PIN now opens home.
        type(home, "1234");
        home.findViewById(R.id.iv_confirm_pass).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_main_activity).getVisibility());
    }

    @Test
    public void anUnlockedHomeStaysOpenWhenRecreated() throws Exception {
        ActivityController<MainActivity> controller = startHome();
        type(controller.get(), "1234");
        controller.get().findViewById(R.id.iv_confirm_pass).performClick();

        // A rotation saves that home was open (showScreenLock false), so the new activity asks for no PIN.
        controller.recreate();
        LauncherBoot.settle();
        // The same two-second wait as at start, so a delayed lock would have shown by now if the
        // new activity were going to ask for the PIN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity again = controller.get();
        assertEquals(View.GONE, again.findViewById(R.id.ll_launcher_password).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_main_activity).getVisibility());
    }
}
