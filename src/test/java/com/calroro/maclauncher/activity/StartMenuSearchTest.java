/*
 * Exercises the taskbar start menu against the apps LauncherBoot installs. Home is started, its
 * first-run tour intent taken off the queue, the start button clicked, and the test waits until
 * every installed app shows. Searches are typed into et_search and read back from the labels of
 * the list's attached rows. A shadow of LauncherApps records the component passed to
 * startMainActivity instead of starting anything, which is how opening an app is observed. The
 * tests cover case and substring matching, empty and unmatched queries, opening by tap and by
 * enter, and clearing the search on close.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The taskbar's start menu: the installed apps, narrowed by the search typed, and a result opened. */
// Native graphics: LauncherActivityInfo trims an app's label with Paint's glyph checks.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartMenuSearchTest.StartingLauncherApps.class)
public class StartMenuSearchTest {
    private Application app;

    /** LauncherApps as Robolectric shadows it, keeping the main activity started through it. */
    @Implements(LauncherApps.class)
    public static class StartingLauncherApps extends ShadowLauncherApps {
        /**
         * Static, so the value written by the shadow instance is visible to the test; it outlives
         * a single test, so it is cleared before each one.
         */
        static ComponentName started;

        @Implementation
        protected void startMainActivity(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
            // Only the component is kept; the user, bounds and options are ignored and no activity
            // is really launched.
            started = component;
        }
    }

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
        // Reset so that an app opened by an earlier test cannot satisfy this test's checks,
        // including the null check after enter on an empty search.
        StartingLauncherApps.started = null;
    }

    /** The app's database is a static of the process, and its file outlives a test: both go. */
    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** Home from the HOME intent, its first-run tour set aside, and the start menu opened from the taskbar. */
    private MainActivity openStartMenu() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        // The first started activity must be the tour; taking it off the queue is what setting it
        // aside means here.
        assertEquals(IntroActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.start).performClick();
        LauncherBoot.settle();
        RecyclerView apps = home.findViewById(R.id.rv_apps);
        // Waits until the number of visible rows equals LauncherBoot.APPS.length, so every app has
        // been both loaded and laid out.
        LauncherBoot.until(() -> shown(apps).size() == LauncherBoot.APPS.length);
        return home;
    }

    /** The labels the start menu's list shows. */
    private static List<String> shown(RecyclerView apps) {
        // Reads only the children currently attached, so the result is what is on screen, not the
        // adapter's full contents; a row scrolled out of view would be missing.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            labels.add(((TextView) apps.getChildAt(i).findViewById(R.id.tv_app_label)).getText().toString());
        }
        return labels;
    }

    private static List<String> search(MainActivity home, String text) throws InterruptedException {
        EditText field = home.findViewById(R.id.et_search);
        // setText fires the field's text watchers, the same path that typing takes.
        field.setText(text);
        LauncherBoot.settle();
        return shown((RecyclerView) home.findViewById(R.id.rv_apps));
    }

    @Test
    public void searchNarrowsTheStartMenuAndATappedResultOpens() throws Exception {
        MainActivity home = openStartMenu();
        View startMenu = home.findViewById(R.id.startMenu);
        assertEquals(View.VISIBLE, startMenu.getVisibility());
        RecyclerView apps = home.findViewById(R.id.rv_apps);
        // The full list, in this order, is the baseline the searches narrow.
        assertEquals(Arrays.asList("Mail", "WhatsApp", "YouTube"), shown(apps));

        home.findViewById(R.id.et_search).performClick();
        // "you" matches a single label.
        assertEquals(Collections.singletonList("YouTube"), search(home, "you"));
        // Taps the first row, which is the only one left.
        apps.getChildAt(0).performClick();
        // The app starts once its launch reveal has played (200 ms).
        LauncherBoot.settle();
        assertEquals(new ComponentName("com.google.android.youtube", "com.google.android.youtube.MainActivity"),
                StartingLauncherApps.started);

        // The start button again: the menu slides away, and opens next time with its search cleared.
        home.findViewById(R.id.start).performClick();
        LauncherBoot.settle();
        // Closing hides the menu with GONE and also empties the search field.
        assertEquals(View.GONE, startMenu.getVisibility());
        assertEquals("", ((EditText) home.findViewById(R.id.et_search)).getText().toString());
        home.findViewById(R.id.start).performClick();
        LauncherBoot.settle();
        assertEquals(View.VISIBLE, startMenu.getVisibility());
        // Reopened with an empty search, the menu lists all apps again.
        assertEquals(Arrays.asList("Mail", "WhatsApp", "YouTube"), shown(apps));
    }

    /** A match is the text anywhere in the name, in any case; no match empties the list; no text lists all. */
    @Test
    public void searchMatchesAnyPartOfTheNameInAnyCase() throws Exception {
        MainActivity home = openStartMenu();
        // "A" matches the two labels that contain an a in either case; the third label has none
        // and drops out.
        assertEquals(Arrays.asList("Mail", "WhatsApp"), search(home, "A"));
        // " APP " still finds a match, so surrounding spaces are dropped and case is ignored
        // before comparing.
        assertEquals(Collections.singletonList("WhatsApp"), search(home, " APP "));
        assertEquals(Collections.emptyList(), search(home, "maps"));
        assertEquals(Arrays.asList("Mail", "WhatsApp", "YouTube"), search(home, ""));
    }

    /** The keyboard's enter opens the first app the search shows; with nothing typed it opens none. */
    @Test
    public void enterOpensTheFirstResult() throws Exception {
        MainActivity home = openStartMenu();
        EditText field = home.findViewById(R.id.et_search);
        // Enter with nothing typed starts no app, even though all of them are listed.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertNull(StartingLauncherApps.started);
        search(home, "tube");
        // Unlike the tap, enter is checked right away with no settle, so this path must start the
        // app without waiting for any reveal.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(new ComponentName("com.google.android.youtube", "com.google.android.youtube.MainActivity"),
                StartingLauncherApps.started);
    }
}
