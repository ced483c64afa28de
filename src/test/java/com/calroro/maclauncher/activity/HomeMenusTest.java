package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DesktopItemView;

/**
 * Long-press menus on the home screen (an icon, an empty cell, a dock tile) and the Customize
 * desktop icon, by touch from the HOME intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenusTest {
    private Application app;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        for (String[] a : LauncherBoot.APPS) {
            LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), a[0], a[1]);
        }
    }

    @After
    public void dropDatabase() {
        FileExplorerApp.getDatabase().close();
        app.deleteDatabase("app_database");
    }

    private MainActivity startHome() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LauncherBoot.settle();
        LauncherBoot.until(() -> iconOf(home.homeScreen, "WhatsApp") != null);
        // The first run's tour, opened over home.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    static DesktopItemView iconOf(HomeScreenView page, String name) {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        home.dispatchTouchEvent(e);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void longPress(MainActivity home, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        longPress(home, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) into.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** Taps the row that shows text (the nearest clickable view around it). */
    static void tap(View root, String text) {
        View found = find(root, text);
        assertNotNull(text + " not in " + texts(root, new ArrayList<>()), found);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The window shown last (a popup or a dialog over the activity). */
    static View topWindow() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return roots.get(roots.size() - 1);
    }

    @Test
    public void anIconsMenuOpensByLongPressAndItsOpenStartsTheApp() throws Exception {
        MainActivity home = startHome();
        HomeScreenView page = home.homeScreen;
        longPress(home, iconOf(page, "WhatsApp"));
        View menu = page.menuController.anchor;
        assertNotNull(menu);
        assertEquals(page, menu.getParent());
        assertEquals(Arrays.asList("WhatsApp", "Open", "App info", "Uninstall", "Remove"), texts(menu, new ArrayList<>()));

        // The finger is off: the menu takes taps, the press armed no drag.
        assertNull(page.dragController.dragItem);
        tap(menu, "Open");
        assertNull(page.menuController.anchor);
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.MainActivity"), shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void anEmptyCellsLongPressOpensTheDesktopMenu() throws Exception {
        MainActivity home = startHome();
        HomeScreenView page = home.homeScreen;
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        // Below the first run's icons (two rows of them).
        longPress(home, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() * 0.8f);
        View menu = page.menuController.anchor;
        assertNotNull(menu);
        assertEquals(Arrays.asList("Desktop", "Customize", "Background", "Add widgets", "Desktop pages", "Desktop icons",
                "New folder", "Auto arrange", "Settings"), texts(menu, new ArrayList<>()));
        // Desktop pages opens its sub-menu beside it.
        tap(menu, "Desktop pages");
        List<String> shown = texts(menu, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Add page", "Remove page")));
    }

    @Test
    public void aDockTilesLongPressOpensItsMenu() throws Exception {
        MainActivity home = startHome();
        longPress(home, ((ViewGroup) home.homeDock.getChildAt(0)).getChildAt(0));
        assertEquals(Arrays.asList("Open", "Change app", "Remove from taskbar"), texts(topWindow(), new ArrayList<>()));
    }

    @Test
    public void theCustomizeIconOpensTheCustomiseScreen() throws Exception {
        MainActivity home = startHome();
        LauncherBoot.until(() -> iconOf(home.homeScreen, "Customize") != null);
        iconOf(home.homeScreen, "Customize").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(CustomiseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(86, started.requestCode);
    }
}
