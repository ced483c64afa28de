/*
 * Robolectric tests that drive the launcher's home activity with synthetic touch events and check
 * what each gesture does. An upward swipe shows the start menu, while a sideways swipe and an
 * unbound pinch out do nothing. With a Pro purchase recorded, a double tap and a pinch in bound
 * through the gesture settings start their chosen screens. Each binding takes the path home,
 * control centre, launcher settings, its gestures section, the gesture screen and the action
 * chooser. Robolectric records each requested start instead of launching it, so the test builds
 * every screen itself and hands its result back by hand. Each test installs the sample apps first;
 * afterwards the billing wrapper's owned purchases are cleared and the database dropped, so a
 * purchase added by one test does not reach the next.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.calroro.maclauncher.activity.gesture.ChooseActionActivity;
import com.calroro.maclauncher.activity.gesture.GestureSettings;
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
import org.robolectric.shadows.ShadowDialog;

import unnamed.BillingClientWrapper;
import unnamed.PurchaseRecord;

/** The gestures bound in the gesture settings run their action on home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeGestureTest {
    /**
     * The application that installApps returns, kept so the teardown drops that application's
     * database.
     */
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        BillingClientWrapper.clearOwnedPurchases();
        LauncherBoot.dropDatabase(app);
    }

    /**
     * Starts home through LauncherBoot, then empties both lists of screens home has asked to
     * start, so later checks see only what the test's own gestures start.
     */
    private MainActivity startHome() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        // The non-short-circuit | evaluates both sides on every pass, so each pass takes one entry
        // from the for-result list and one from the plain list. The loop ends only when both are
        // empty at once.
        while (shadowOf(home).getNextStartedActivityForResult() != null | shadowOf(home).getNextStartedActivity() != null) {
            // the first run's tour
        }
        return home;
    }

    /** A quick one-finger swipe on the page, through the activity's touch dispatch. */
    private static void swipe(MainActivity home, float fromX, float fromY, float toX, float toY) {
        // All events share this down time. The five moves come 10 ms apart and the up at 60 ms, so
        // the swipe from (200, 320) to (200, 120) moves through y = 280, 240, 200, 160 and 120: a
        // 200-pixel rise in 60 ms.
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            // Each move is the point i/5 of the way along the straight line, and the float
            // division keeps fractions: from x 40 to 190 the first move is at 40 + 150 * 1 / 5f =
            // 70.
            home.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5f, fromY + (toY - fromY) * i / 5f, 0));
        }
        home.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void swipeUpOpensTheStartMenu() throws Exception {
        MainActivity home = startHome();
        View startMenu = home.findViewById(R.id.startMenu);
        assertEquals(View.GONE, startMenu.getVisibility());
        // A 200-pixel upward swipe at the page's middle column. The wait lets any work the swipe
        // posted run before the visibility is asserted.
        swipe(home, 200, 320, 200, 120);
        LauncherBoot.until(() -> startMenu.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, startMenu.getVisibility());
    }

    /** A swipe more sideways than up (one the pager leaves too) and a gesture with no binding (Pinch out) run nothing. */
    @Test
    public void aSidewaysSwipeAndAnUnboundPinchRunNothing() throws Exception {
        MainActivity home = startHome();
        View startMenu = home.findViewById(R.id.startMenu);
        // From (40, 300) to (190, 200): 150 pixels right against 100 up, so the horizontal part is
        // the larger one.
        swipe(home, 40, 300, 190, 200);
        // A pinch out at x = 160: the fingers start 60 pixels apart (150 and 210) and end 300
        // apart (30 and 330).
        pinch(home, 160, new float[]{150, 210}, new float[]{30, 330});
        LauncherBoot.settle();
        assertEquals(View.GONE, startMenu.getVisibility());
        // Nothing at all was started, so neither gesture opened any app or screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The control centre's Launcher settings (request 13), built from the intent home started. */
    static LauncherSettingsActivity openSettings(MainActivity home) throws Exception {
        // Opens the control centre, and settle runs the work the click posted before the
        // launcher-settings row is looked up and clicked.
        home.findViewById(R.id.ib_control_center).performClick();
        LauncherBoot.settle();
        home.findViewById(R.id.ll_settings_launcher).performClick();
        // The request is recorded, not launched. The test checks its target class and request
        // code, then builds the settings activity from the very intent home sent, so the activity
        // gets the same extras.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LauncherSettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(13, started.requestCode);
        return Robolectric.buildActivity(LauncherSettingsActivity.class, started.intent).setup().get();
    }

    /** The settings menu's row of that title. */
    static void openSection(LauncherSettingsActivity settings, String title) {
        // Only rows the RecyclerView has laid out are searched, so a title that is not on screen
        // is reported as missing.
        RecyclerView menu = settings.findViewById(R.id.rv_quick_access);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (hasText(row, title)) {
                row.performClick();
                return;
            }
        }
        // A missing title fails the test with its name, rather than with a null pointer further
        // on.
        throw new AssertionError("no settings section " + title);
    }

    /**
     * Depth-first search for a TextView whose text equals the string character for character;
     * contentEquals compares against the CharSequence, so styled text still matches. Unlike find,
     * it also looks inside groups that are not visible.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Unpaid, the gestures row shows the Pro offer and opens nothing. */
    @Test
    public void unpaidTheGesturesRowShowsTheProOffer() throws Exception {
        MainActivity home = startHome();
        LauncherSettingsActivity settings = openSettings(home);
        // The third entry of the same string array the settings menu shows, so the title matches
        // whatever the menu displays.
        openSection(settings, app.getResources().getStringArray(R.array.settings_main_options)[2]);
        // Drains whatever opening the section started, so the later null check covers only the
        // gestures row's click.
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // the screens started so far
        }
        settings.findViewById(R.id.tv_gesture_settings).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Unpaid, the click shows a dialog whose window holds the Pro offer title, and no screen
        // is started.
        assertTrue(hasText(offer.getWindow().getDecorView(), app.getString(R.string.pro_offer_title)));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** The nearest clickable view holding text in root's tree, laid out first. */
    private static View clickable(Activity screen, String text) {
        // Measures and lays out the whole decor view at 320 × 2000 first, so lists create and
        // place their rows and the search can reach them; the tall height lets many rows exist at
        // once.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 2000);
        View found = find(root, text);
        // Climbs from the matching view to the first ancestor that has a click listener, since a
        // label may not handle the click itself. The result is null when no text matched or no
        // ancestor has a listener.
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    /**
     * Returns the first match in depth-first order. It skips groups that are not VISIBLE, so
     * hidden panels with the same text are passed over, but a matching TextView is returned
     * whatever its own visibility.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** In the gesture screen, the gesture's row, then in the chooser (request 48) the action on its tab. */
    private static void bind(GestureSettings gestures, String gesture, int tab, String action) throws Exception {
        // The gesture's row may not exist yet when setup returns, so the test waits for it before
        // clicking.
        LauncherBoot.until(() -> clickable(gestures, gesture) != null);
        clickable(gestures, gesture).performClick();
        // The row's click asks for an action through ChooseActionActivity with request 48; the
        // chooser is then built from that intent.
        ShadowActivity.IntentForResult asked = shadowOf(gestures).getNextStartedActivityForResult();
        assertEquals(ChooseActionActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(48, asked.requestCode);
        ChooseActionActivity chooser = Robolectric.buildActivity(ChooseActionActivity.class, asked.intent).setup().get();
        TabLayout tabs = chooser.findViewById(R.id.tab_layout);
        // Both tabs must exist before one is picked by index. The tab layout's first child holds
        // one view per tab, and the next line clicks the view at the given index.
        LauncherBoot.until(() -> tabs.getTabCount() == 2);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        LauncherBoot.until(() -> clickable(chooser, action) != null);
        clickable(chooser, action).performClick();
        // Choosing an action finishes the chooser; only after that are its result code and data
        // read.
        LauncherBoot.until(chooser::isFinishing);
        // Delivers the chooser's result to the gesture screen as if the system had returned it for
        // that request.
        shadowOf(gestures).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The list, loaded again, shows the gesture's new action.
        LauncherBoot.until(() -> action.equals(gestures.gestureMap.get(gesture)) && find(gestures.getWindow().getDecorView(), action) != null);
        // gestureMap maps a gesture's row title to the chosen action's title, for example "Double
        // tap" to "Open launcher settings".
        assertEquals(action, gestures.gestureMap.get(gesture));
    }

    /** Two fingers on the page, moved from the first pair of points to the second (then to back), through the activity. */
    private static void pinch(MainActivity home, float x, float[] fromY, float[] toY, float... back) {
        // Timeline: first finger down at 0 ms, second finger at 10 ms, six moves every 16 ms from
        // 26 to 106 ms, an optional extra move at 112 ms, second finger up at 120 ms and first
        // finger up at 130 ms.
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, x, fromY[0]));
        // POINTER_DOWN combined with index 1 in the action's index bits says the second pointer
        // went down. The event lists both pointers, with the first still at fromY[0].
        home.dispatchTouchEvent(touch(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, fromY[0], fromY[1]));
        for (int i = 1; i <= 6; i++) {
            // f runs from 1/6 to 1. For fromY {30, 330} to toY {150, 210}, the first move puts the
            // fingers at 50 and 310 and the last at 150 and 210.
            float f = i / 6f;
            home.dispatchTouchEvent(touch(down, down + 10 + i * 16, MotionEvent.ACTION_MOVE, x,
                    fromY[0] + (toY[0] - fromY[0]) * f, fromY[1] + (toY[1] - fromY[1]) * f));
        }
        // back is used only when it holds exactly two values, and any other length is ignored.
        // When used, the fingers move there before lifting, and toY is replaced so the lift events
        // report that last position.
        if (back.length == 2) {
            home.dispatchTouchEvent(touch(down, down + 112, MotionEvent.ACTION_MOVE, x, back[0], back[1]));
            toY = back;
        }
        // The second pointer lifts while both are still listed, then the first lifts alone.
        home.dispatchTouchEvent(touch(down, down + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, toY[0], toY[1]));
        home.dispatchTouchEvent(touch(down, down + 130, MotionEvent.ACTION_UP, x, toY[0]));
    }

    /**
     * Builds one event with a pointer for each y value, all at the same x. Pointer ids are 0, 1
     * and so on in order, with the finger tool type and pressure and size 1. The pointer count
     * comes from ys, so the final ACTION_UP, given one y, carries a single pointer.
     */
    private static MotionEvent touch(long down, long at, int action, float x, float... ys) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x;
            coords[i].y = ys[i];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The remaining arguments give no meta or button state, precision 1 on both axes, device
        // 0, no edge flags, a touchscreen source and no flags.
        return MotionEvent.obtain(down, at, action, ys.length, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Pro: a double tap and a pinch bound in the gesture settings run their actions on home. */
    @Test
    public void gesturesBoundInTheSettingsRunTheirActionsOnHome() throws Exception {
        // Records an owned, acknowledged monthly subscription before home starts, so the gestures
        // row opens its screen instead of the Pro offer. The teardown clears it.
        BillingClientWrapper.addOwnedPurchase(new PurchaseRecord("{\"productId\":\"premium_monthly\",\"productType\":\"subs\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}"));
        MainActivity home = startHome();
        LauncherSettingsActivity settings = openSettings(home);
        openSection(settings, app.getResources().getStringArray(R.array.settings_main_options)[2]);
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // the screens started so far
        }
        settings.findViewById(R.id.tv_gesture_settings).performClick();
        // With the purchase in place, the click starts GestureSettings directly.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(GestureSettings.class.getName(), started.getComponent().getClassName());
        GestureSettings gestures = Robolectric.buildActivity(GestureSettings.class, started).setup().get();
        // The double tap gets a launcher action from the chooser's first tab, and the pinch in
        // gets an installed app from its second tab.
        bind(gestures, "Double tap", 0, "Open launcher settings");
        bind(gestures, "Pinch in", 1, "WhatsApp");
        // Both screens are finished and home's started list is drained, so the checks below see
        // only what the gestures start.
        gestures.finish();
        settings.finish();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens opened above
        }

        // A double tap on an empty part of the desktop page.
        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart at (160, 280), each held 50 ms, so the second press comes 100 ms
        // after the first release.
        for (long at : new long[]{t, t + 150}) {
            home.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 160, 280, 0));
            home.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 160, 280, 0));
        }
        // peek leaves the entry in place, so the next line can still take and check it.
        LauncherBoot.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LauncherSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Two fingers spread apart, coming in a little at the end: a pinch out, bound to nothing.
        pinch(home, 160, new float[]{150, 210}, new float[]{30, 330}, 40, 320);
        LauncherBoot.settle();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Two fingers drawn together on the page.
        pinch(home, 160, new float[]{30, 330}, new float[]{150, 210});
        LauncherBoot.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent app = shadowOf(home).getNextStartedActivity();
        assertNotNull(app);
        assertEquals("com.whatsapp.MainActivity", app.getComponent().getClassName());
    }
}
