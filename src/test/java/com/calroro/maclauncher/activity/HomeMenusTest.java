/*
 * Holds the touch helpers the home tests share, plus two tests of their own. startHome boots home,
 * waits for the first-run icons, and clears the tour's start intents so later checks see only what
 * a test causes. longPress sends real down and up MotionEvents through the activity and advances
 * the main looper 1 s between them. texts, find and tap walk a view tree depth-first over shown
 * TextViews, and topWindow reads the newest window's root view. The tests check an icon's
 * long-press menu and locking then unlocking Mail in the start menu with a PIN.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DesktopItemView;
import unnamed.LauncherUtils;
import unnamed.PreferenceHelper;

/**
 * An icon's long-press menu on the home screen and a locked app tapped in the start menu, by touch
 * from the HOME intent. The helpers here (a held finger, a row tapped, the top window) serve the
 * other home test classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenusTest {
    /**
     * Fresh per test; used for preferences, strings and dropping the database.
     */
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() throws InterruptedException {
        // The last saves (background threads) land before the database goes, not in the next test's.
        LauncherBoot.settle();
        LauncherBoot.dropDatabase(app);
    }

    /** Home from the HOME intent with its first-run icons shown, the tour it opens set aside. */
    static MainActivity startHome(Application app) throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        // The icons are laid out asynchronously, so WhatsApp appearing marks the first-run desktop
        // as ready.
        LauncherBoot.until(() -> iconOf(home.homeScreen, "WhatsApp") != null);
        // The first run's tour, opened over home.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // Each pass takes the same start off both of Robolectric's queues, for-result and
            // plain, so neither later call sees the tour.
            shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    static DesktopItemView iconOf(HomeScreenView page, String name) {
        // A null page yields null, and only direct children of the page are searched.
        for (int i = 0; page != null && i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            // The icon's description is the name it shows.
            if (child instanceof DesktopItemView && name.contentEquals(child.getContentDescription())) return (DesktopItemView) child;
        }
        return null;
    }

    /** A finger held 1 s at (x, y) on the screen, through the activity, then lifted. */
    static void longPress(MainActivity home, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        home.dispatchTouchEvent(e);
        // 1 s is past the platform's long-press timeout, so the pending long-press callback runs
        // while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The UP event keeps the original down time, so the pair reads as one gesture.
        e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        home.dispatchTouchEvent(e);
        // Runs whatever the release posted, such as the menu's layout, before the caller looks at
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void longPress(MainActivity home, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Presses the view's centre in screen coordinates, the same space the x/y overload
        // dispatches in.
        longPress(home, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    static List<String> texts(View view, List<String> into) {
        // Collects only shown, non-empty TextViews, so hidden or blank labels don't shift the
        // indices other tests use.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) into.add(((TextView) view).getText().toString());
        // Depth-first pre-order, so texts come in layout order, with parents before children and
        // children in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** Taps the row that shows text (the nearest clickable view around it). */
    static void tap(View root, String text) {
        View found = find(root, text);
        assertNotNull(text + " not in " + texts(root, new ArrayList<>()), found);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
        // Idles so the click's posted work, such as opening a sub-menu, is done before the next
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // Returns the first shown match in pre-order, so a repeated label resolves to its topmost
        // occurrence.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The window shown last (a popup or a dialog over the activity). */
    static View topWindow() {
        // The window manager's private list of root views, read by reflection; the newest window
        // is the last one added.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return roots.get(roots.size() - 1);
    }

    @Test
    public void anIconsMenuOpensByLongPressAndItsOpenStartsTheApp() throws Exception {
        MainActivity home = startHome(app);
        HomeScreenView page = home.homeScreen;
        longPress(home, iconOf(page, "WhatsApp"));
        View menu = page.menuController.anchor;
        assertNotNull(menu);
        // The menu is added as a child of the page itself, not as a separate window.
        assertEquals(page, menu.getParent());
        // The first text is the app's name, followed by the actions in order.
        assertEquals(Arrays.asList("WhatsApp", "Open", "App info", "Uninstall", "Remove"), texts(menu, new ArrayList<>()));

        // The finger is off: the menu takes taps, the press armed no drag.
        assertNull(page.dragController.dragItem);
        tap(menu, "Open");
        assertNull(page.menuController.anchor);
        // Open starts the app's launcher activity by its component.
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.MainActivity"), shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void aLockedAppTappedInTheStartMenuAsksForThePin() throws Exception {
        MainActivity home = startHome(app);
        // The PIN is stored before the lock is asked for, so the lock dialog checks against 1234.
        PreferenceHelper.getPreferences(app).edit().putString("hideAppPin", "1234").apply();
        home.findViewById(R.id.start).performClick();
        // Idles so the start menu and its list are laid out before rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = home.findViewById(R.id.rv_apps);
        // Locked through its popup's Lock, which asks for the PIN first.
        View mail = rowOf(apps, "Mail");
        // performLongClick returns true only when a listener handled it, here by opening the row's
        // popup.
        assertTrue(mail.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        tap(((PopupWindow) LauncherUtils.popupRef.get()).getContentView(), "Lock");
        enterPin("1234");
        // Polled because the lock lands in folderTabs asynchronously.
        LauncherBoot.until(() -> lockedMail(home));
        assertTrue(lockedMail(home));

        rowOf(apps, "Mail").performClick();
        LauncherBoot.settle();
        // Tapping a locked app starts nothing and shows the PIN dialog instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        // A wrong PIN is told and starts nothing; the right one starts the app.
        enterPin("0000");
        assertEquals(app.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Mail is tapped again so that a new PIN dialog is shown for the right PIN.
        rowOf(apps, "Mail").performClick();
        LauncherBoot.settle();
        enterPin("1234");
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), shadowOf(home).getNextStartedActivity().getComponent());
    }

    private static boolean lockedMail(MainActivity home) {
        // The entries of folderTabs are cast to AppDetail; Mail counts only if it is flagged
        // locked.
        for (Object app : home.folderTabs) {
            if ("Mail".equals(((AppDetail) app).label) && ((AppDetail) app).isLocked) return true;
        }
        return false;
    }

    private static View rowOf(RecyclerView list, String label) {
        // Only the rows the RecyclerView has laid out are searched, so the label must be on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(label)) return list.getChildAt(i);
        }
        throw new AssertionError(label + " not in " + texts(list, new ArrayList<>()));
    }

    /** Types the PIN into the PIN dialog shown and confirms it. */
    private static void enterPin(String pin) {
        // Takes the latest platform AlertDialog and fails unless it is still showing.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        // The PIN goes into the first EditText found depth-first in the dialog's window.
        editText(asked.getWindow().getDecorView()).setText(pin);
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
