/*
 * Starts the launcher as Android does for the HOME intent and checks the first run's desktop,
 * dock, tour and start menu, then that a second start reads the same layout back from Room instead
 * of seeding again. Helpers flatten the screen into lists of strings: visible TextView texts,
 * non-floating icon names, dock content descriptions and stored rows written as label/type@x,y, so
 * assertions compare plain lists. Each test ends by dropping the database, and stored rows are
 * read through a single-thread executor.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.DesktopItem;
import unnamed.DesktopItemRow;

// Native graphics: LauncherActivityInfo trims an app's label with Paint's glyph checks.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * The application LauncherBoot set up; the database drop needs the same instance.
     */
    private Application app;

    @Before
    public void installApps() {
        // Mail, and two apps the first run puts on the desktop (WhatsApp, YouTube).
        app = LauncherBoot.installApps();
    }

    /** The app's database is a static of the process, and its file outlives a test: both go. */
    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** The HOME intent, resolved through the manifest as Android does, then the start-up settled. */
    private ActivityController<MainActivity> startHome() throws Exception {
        // Limited to this package, so only the launcher's own manifest can answer.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(home, 0);
        // Proves the manifest declares MainActivity as a home activity before it is built from
        // that intent.
        assertEquals(MainActivity.class.getName(), resolved.activityInfo.name);
        // setup takes the activity through create, start and resume; settle then lets the
        // start-up's background work finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                home.setClassName(app, resolved.activityInfo.name)).setup();
        LauncherBoot.settle();
        return controller;
    }

    private static List<String> shownTexts(View view, List<String> into) {
        // Depth-first in child order, so texts come out in layout order; a TextView counts when
        // its own visibility is VISIBLE.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static List<String> iconNames(HomeScreenView page) {
        List<String> names = new ArrayList<>();
        for (DesktopItem item : page.items) {
            // Floating items are left out; only placed icons are named.
            if (!item.isFloating()) names.add(item.name);
        }
        return names;
    }

    private static List<String> dockLabels(HomeDock dock) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < dock.getChildCount(); i++) {
            // Each dock child is a group whose first child carries the label as content
            // description; String.valueOf turns a missing one into "null".
            labels.add(String.valueOf(((ViewGroup) dock.getChildAt(i)).getChildAt(0).getContentDescription()));
        }
        return labels;
    }

    /** The desktop's rows in Room, read off the main thread as the app does: label, type and cell. */
    private static List<String> storedDesktop() throws Exception {
        List<DesktopItemRow> rows = Executors.newSingleThreadExecutor()
                .submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findPage(0, 100)).get();
        List<String> stored = new ArrayList<>();
        // One row becomes for example WhatsApp/AppIcon@0,0, so a whole desktop compares as one
        // list.
        for (DesktopItemRow row : rows) stored.add(row.label + "/" + row.type + "@" + row.xP + "," + row.yP);
        return stored;
    }

    @Test
    public void homeStartsWithItsPagesDockAndInstalledApps() throws Exception {
        MainActivity home = startHome().get();
        ViewPager pager = home.findViewById(R.id.view_pager_desktop);
        assertEquals(1, pager.getAdapter().getCount());
        // The pager's only child is the first page.
        HomeScreenView page = (HomeScreenView) pager.getChildAt(0);
        // The first run puts the known installed apps and the launcher's own icons on the page.
        LauncherBoot.until(() -> iconNames(page).containsAll(Arrays.asList("WhatsApp", "YouTube", "Remove Ads", "Customize")));
        List<String> names = iconNames(page);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("WhatsApp", "YouTube", "Remove Ads", "Customize")));
        // None of the games it gathers into a Games folder is installed: no folder.
        assertFalse(names.toString(), names.contains(app.getString(R.string.games)));
        // The default dock without telephony: messages and browser.
        HomeDock dock = home.findViewById(R.id.home_dock);
        assertEquals(2, dock.getChildCount());
        assertEquals(Arrays.asList(2, 3), Arrays.asList(dock.getItems().get(0).type, dock.getItems().get(1).type));
        // The first run opens the tour over the home screen.
        assertEquals(IntroActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The start button opens the start menu, whose app list is compared as an exact list: its
        // order counts, and the launcher's own icons must not appear.
        home.findViewById(R.id.start).performClick();
        LauncherBoot.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.startMenu).getVisibility());
        RecyclerView apps = home.findViewById(R.id.rv_apps);
        assertEquals(Arrays.asList("Mail", "WhatsApp", "YouTube"), shownTexts(apps, new ArrayList<>()));
    }

    @Test
    public void secondStartKeepsTheDockAndTheDesktopLayout() throws Exception {
        ActivityController<MainActivity> first = startHome();
        MainActivity home = first.get();
        // The user leaves the tour that the first run opened...
        Robolectric.buildActivity(IntroActivity.class, shadowOf(home).getNextStartedActivity()).setup().get()
                .skipButton.performClick();
        // Takes the pending for-result start off home's queue, so the later checks of started
        // activities only see new ones.
        shadowOf(home).getNextStartedActivityForResult();
        LauncherBoot.settle();
        // ...and adds Mail to the dock: a tile's Add an app, Mail tapped in the app picker.
        DockEditTest.pickForTile(home, "Add an app", "dock:add", "Mail");
        assertEquals(AppsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A stored YouTube row shows the background save has landed; failures inside the lambda
        // become AssertionErrors.
        LauncherBoot.until(() -> {
            try {
                return storedDesktop().toString().contains("YouTube/AppIcon");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<String> desktop = storedDesktop();
        assertTrue(desktop.toString(), desktop.contains("WhatsApp/AppIcon@0,0"));
        // Only the activity goes; the database stays, so the second start reads these rows.
        first.pause().stop().destroy();

        MainActivity again = startHome().get();
        HomeDock dock = again.findViewById(R.id.home_dock);
        // The default two entries keep their types and Mail is appended third.
        assertEquals(Arrays.asList(2, 3, 6), Arrays.asList(dock.getItems().get(0).type, dock.getItems().get(1).type,
                dock.getItems().get(2).type));
        assertEquals("Mail", dockLabels(dock).get(2));
        // The same rows, nothing seeded twice, and the page shows them.
        assertEquals(desktop, storedDesktop());
        ViewPager pager = again.findViewById(R.id.view_pager_desktop);
        HomeScreenView page = (HomeScreenView) pager.getChildAt(0);
        LauncherBoot.until(() -> iconNames(page).containsAll(Arrays.asList("WhatsApp", "YouTube")));
        List<String> shown = iconNames(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("WhatsApp", "YouTube")));
        // The tour is not opened again once it was left.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
