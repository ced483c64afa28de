package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.view.MotionEvent;
import android.view.View;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLauncherApps;

import java.time.Duration;
import java.util.function.Supplier;

import unnamed.DesktopItemView;

/** Launching apps from the home screen: a desktop icon and the dock's tiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLaunchTest {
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

    /** Home from the HOME intent, with the tour the first run opens already taken off the started list. */
    private MainActivity startHome() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        LauncherBoot.settle();
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    /** Runs the main looper until found gives a value (10 s at most). */
    private static <T> T until(Supplier<T> found) throws InterruptedException {
        T value = found.get();
        for (int i = 0; i < 200 && value == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            value = found.get();
        }
        return value;
    }

    private static DesktopItemView iconOf(HomeScreenView page, String name) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    /** A short tap on the dock's slot: down then up at the same point. */
    private static void tapDock(HomeDock dock, int slot) throws InterruptedException {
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
        return until(shadow::getNextStartedActivity);
    }

    @Test
    public void desktopIconAndDockAppOpenTheirApps() throws Exception {
        MainActivity home = startHome();
        HomeScreenView page = (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        DesktopItemView whatsApp = until(() -> iconOf(page, "WhatsApp"));
        assertNotNull(whatsApp);
        whatsApp.performClick();
        Intent started = nextStarted(home);
        assertNotNull(started);
        assertEquals("com.whatsapp.MainActivity", started.getComponent().getClassName());

        // Mail added to the dock from the app chooser, then tapped there.
        home.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("isTaskBar", true).putExtra("name", "dock:add")
                .putExtra("pkg", "com.example.mail").putExtra("activity_info", "com.example.mail.MainActivity")
                .putExtra("new_app_name", "Mail"));
        HomeDock dock = home.findViewById(R.id.home_dock);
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
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The tour the first run opened may be listed first.
        if (asked != null && asked.intent.getComponent().getClassName().equals(IntroActivity.class.getName())) {
            asked = shadowOf(home).getNextStartedActivityForResult();
        }
        assertNotNull(asked);
        assertEquals(AppsListActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("message", asked.intent.getStringExtra("name"));
        assertEquals(12, asked.requestCode);

        home.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("isTaskBar", true).putExtra("name", "message")
                .putExtra("pkg", "com.whatsapp").putExtra("activity_info", "com.whatsapp.MainActivity")
                .putExtra("new_app_name", "WhatsApp"));
        LauncherBoot.settle();
        tapDock(dock, 0);
        Intent started = nextStarted(home);
        assertNotNull(started);
        assertEquals("com.whatsapp.MainActivity", started.getComponent().getClassName());
    }

    /** LauncherApps as Robolectric shadows it, and the main activity started through it kept. */
    @Implements(LauncherApps.class)
    public static class StartingLauncherApps extends ShadowLauncherApps {
        static ComponentName started;
        static UserHandle startedFor;

        @Implementation
        protected void startMainActivity(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
            started = component;
            startedFor = user;
        }
    }

    /** A dock app carries its user key: an app of another profile opens through LauncherApps for its user. */
    @Test
    @Config(shadows = StartingLauncherApps.class)
    public void dockAppOfAnotherProfileOpensForItsUser() throws Exception {
        MainActivity home = startHome();
        String mailKey = until(() -> {
            for (AppDetail detail : home.allApps2) {
                if (detail != null && "com.example.mail".equals(detail.pkg)) return detail.userId;
            }
            return null;
        });
        assertNotNull(mailKey);
        home.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("isTaskBar", true).putExtra("name", "dock:add")
                .putExtra("pkg", "com.example.mail").putExtra("activity_info", "com.example.mail.MainActivity")
                .putExtra("new_app_name", "Mail").putExtra("userId", mailKey).putExtra("isCurrentUser", false));
        StartingLauncherApps.started = null;
        tapDock((HomeDock) home.findViewById(R.id.home_dock), 2);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), StartingLauncherApps.started);
        assertEquals(Process.myUserHandle(), StartingLauncherApps.startedFor);
    }
}
