/*
 * Robolectric tests for launching apps from the home screen: a desktop icon's click, dock tiles
 * tapped with raw touch events, the messages tile that asks for its app through the picker on its
 * first tap, and a work-profile app started through LauncherApps. Each test starts home through
 * LauncherBoot, clears the first-run tour from the started lists, then checks the component of the
 * next recorded start. For the profile case, a LauncherApps shadow replaces startMainActivity and
 * keeps the component and user in static fields. installWorkMail registers the second user and its
 * one launchable activity before home starts.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import unnamed.DesktopItemView;

/** Launching apps from the home screen: a desktop icon and the dock's tiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLaunchTest {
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
        LauncherBoot.dropDatabase(app);
    }

    /** Home from the HOME intent, with the tour the first run opens already taken off the started list. */
    private MainActivity startHome() throws Exception {
        MainActivity activity = LauncherBoot.startHome(app).get();
        // The first plain start must be the intro tour; its for-result entry is drained next.
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // The tour, also listed among the screens started for a result.
        }
        return activity;
    }

    /** Runs the main looper until found gives a value (10 s at most). */
    private static <T> T until(Supplier<T> found) throws InterruptedException {
        // Checks once before idling, so a value already present returns at once. Otherwise each
        // pass sleeps 50 ms of real time and advances the main looper by 250 ms, giving up after
        // 200 passes and returning null.
        T value = found.get();
        for (int i = 0; i < 200 && value == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            value = found.get();
        }
        return value;
    }

    private static DesktopItemView iconOf(HomeScreenView page, String name) {
        // Looks only at the page's direct children and returns the first DesktopItemView whose
        // item name equals name; views with no item are skipped.
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    /** A short tap on the dock's slot: down then up at the same point. */
    private static void tapDock(HomeDock dock, int slot) throws InterruptedException {
        // Events go straight to the slot's view at (10, 10) in its own coordinates, skipping the
        // dock's own dispatch; down and up 50 ms apart make a short tap.
        View tile = dock.getChildAt(slot);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        tile.dispatchTouchEvent(down);
        tile.dispatchTouchEvent(up);
        LauncherBoot.settle();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity removes the entry it returns, so each call consumes one start;
        // the result is null if nothing starts within the wait.
        return until(shadow::getNextStartedActivity);
    }

    @Test
    public void desktopIconAndDockAppOpenTheirApps() throws Exception {
        MainActivity home = startHome();
        // The desktop ViewPager's first child is the page holding the icons.
        HomeScreenView page = (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        DesktopItemView whatsApp = until(() -> iconOf(page, "WhatsApp"));
        assertNotNull(whatsApp);
        whatsApp.performClick();
        Intent started = nextStarted(home);
        assertNotNull(started);
        assertEquals("com.whatsapp.MainActivity", started.getComponent().getClassName());

        // Mail added to the dock through a tile's Add an app, then tapped there.
        DockEditTest.pickForTile(home, "Add an app", "dock:add", "Mail");
        HomeDock dock = home.findViewById(R.id.home_dock);
        // After Mail is added, the dock has three tiles, with the new one at slot 2.
        assertEquals(3, dock.getChildCount());
        tapDock(dock, 2);
        started = nextStarted(home);
        assertNotNull(started);
        assertEquals("com.example.mail.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void messagesTileAsksForItsAppOnceThenOpensIt() throws Exception {
        MainActivity home = startHome();
        HomeDock dock = home.findViewById(R.id.home_dock);
        tapDock(dock, 0);
        // Slot 0, with no app chosen yet, starts the picker for a result, with name "message" and
        // request 12.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(AppsListActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("message", asked.intent.getStringExtra("name"));
        assertEquals(12, asked.requestCode);

        // WhatsApp tapped in the picker; its answer goes back to home.
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, asked.intent).setup().get();
        LauncherBoot.until(() -> HomeMenusTest.find(list.getWindow().getDecorView(), "WhatsApp") != null);
        HomeMenusTest.tap(list.getWindow().getDecorView(), "WhatsApp");
        // The picker's result is delivered to home, so a second tap on slot 0 opens the chosen app
        // directly.
        shadowOf(home).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        LauncherBoot.settle();
        tapDock(dock, 0);
        Intent started = nextStarted(home);
        assertNotNull(started);
        assertEquals("com.whatsapp.MainActivity", started.getComponent().getClassName());
    }

    /** LauncherApps as Robolectric shadows it, and the main activity started through it kept. */
    @Implements(LauncherApps.class)
    public static class StartingLauncherApps extends ShadowLauncherApps {
        /**
         * Static, so the test can read what the shadow saw; the test clears it before the tap so
         * that only that tap's start is checked.
         */
        static ComponentName started;
        static UserHandle startedFor;

        @Implementation
        protected void startMainActivity(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
            started = component;
            startedFor = user;
        }
    }

    /** Mail in a work profile (user 10), as LauncherApps lists another profile's app. */
    private UserHandle installWorkMail() {
        // User 10 is added as a profile of the current user.
        UserHandle work = UserHandle.of(10);
        shadowOf(app.getSystemService(UserManager.class)).addUserProfile(work);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = "com.example.mail";
        activity.name = "com.example.mail.MainActivity";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = "com.example.mail";
        activity.nonLocalizedLabel = "Mail";
        // Wraps the activity with the work user, builds a LauncherActivityInfo from it through
        // reflection, and lists it under that user.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(activity, new IncrementalStatesInfo(false, 1f, 0L), work);
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(work, ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(LauncherActivityInfoInternal.class, internal)));
        return work;
    }

    /** A dock app carries its user key: the work profile's Mail, picked under Work apps, opens through LauncherApps for that profile. */
    @Test
    @Config(shadows = StartingLauncherApps.class)
    public void dockAppOfAnotherProfileOpensForItsUser() throws Exception {
        UserHandle work = installWorkMail();
        MainActivity home = startHome();
        // The long press goes to the first child of the dock's first tile.
        HomeMenusTest.longPress(home, ((ViewGroup) home.homeDock.getChildAt(0)).getChildAt(0));
        HomeMenusTest.tap(HomeMenusTest.topWindow(), "Add an app");
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, picker.intent).setup().get();
        View heading = until(() -> HomeMenusTest.find(list.getWindow().getDecorView(), app.getString(R.string.app_picker_work_apps)));
        assertNotNull(heading);
        // The row after the heading: Mail of the work profile.
        RecyclerView rows = list.findViewById(R.id.app_picker_list);
        // The row directly after the Work apps heading's item; only laid-out children are counted.
        View row = rows.getChildAt(rows.indexOfChild(rows.findContainingItemView(heading)) + 1);
        assertEquals(Arrays.asList("Mail"), HomeMenusTest.texts(row, new ArrayList<>()));
        row.performClick();
        shadowOf(home).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        StartingLauncherApps.started = null;
        tapDock(home.homeDock, 2);
        // The tap goes through LauncherApps, for the work user and the chosen component, rather
        // than through a plain intent.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), StartingLauncherApps.started);
        assertEquals(work, StartingLauncherApps.startedFor);
    }
}
