/*
 * Drives a placed widget's long-press menu with real touches on the home activity, covering
 * Reconfigure, Reset size, the title row and Get for watch. A third-party provider with a
 * configure screen is registered with the shadow widget manager and placed from the desktop menu's
 * picker. The bind permission request and the widget's setup screen are answered by hand through
 * the activity's result queue. The ConfiguringHost shadow hands out widget ids from a static
 * counter and turns the configure request into an ordinary startActivityForResult, so the test can
 * read and answer it like any other started activity. Page, row and stored-row lookups come from
 * shared static helpers.
 */
package com.calroro.maclauncher.activity;

import static com.calroro.maclauncher.activity.WidgetMenuTest.longPress;
import static com.calroro.maclauncher.activity.WidgetMenuTest.menuRow;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.nextForResult;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.page;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.storedWidgets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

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
import org.robolectric.shadows.ShadowAppWidgetHost;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DesktopItemRow;

import com.welrovan.watchfacekit.ui.WatchFacePickerActivity;

/** A placed widget's menu: the entries no other test presses, each by touch from the HOME intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetMenuEntriesTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() throws InterruptedException {
        // settle() lets queued work run before the database goes, so nothing pending touches it
        // afterwards.
        LauncherBoot.settle();
        LauncherBoot.dropDatabase(app);
    }

    private MainActivity startHome() throws Exception {
        return LauncherBoot.startHome(app).get();
    }

    /** The widget menu's rows as shown, title first. */
    private static java.util.List<String> menuRows(HomeScreenView page) {
        // The menu is recognised as a page child that is the ll_main block itself or holds a
        // menu_container. A null result means no menu is open, which the tests assert after
        // choosing a row.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.ll_main || page.getChildAt(i).findViewById(R.id.menu_container) != null) {
                return HomeMenusTest.texts(page.getChildAt(i), new ArrayList<>());
            }
        }
        return null;
    }

    /** WhatsApp's Chats widget, which can be set up again (a configure screen, reconfigurable). */
    private AppWidgetProviderInfo chatsWidget() throws Exception {
        // The configure component plus the reconfigurable feature flag are what the menu checks
        // before offering Reconfigure.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.whatsapp", "com.whatsapp.ChatsWidget");
        provider.configure = new ComponentName("com.whatsapp", "com.whatsapp.ChatsSetup");
        provider.widgetFeatures = AppWidgetProviderInfo.WIDGET_FEATURE_RECONFIGURABLE;
        provider.label = "Chats";
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "com.whatsapp";
        provider.providerInfo.name = "com.whatsapp.ChatsWidget";
        provider.providerInfo.nonLocalizedLabel = "Chats";
        // getApplicationInfo throws NameNotFoundException unless the package is already known to
        // the package manager, so the apps must be installed first.
        provider.providerInfo.applicationInfo = app.getPackageManager().getApplicationInfo("com.whatsapp", 0);
        // Sizes in pixels; the stored row later reads 220 by 150 dp, with the width kept and the
        // height raised.
        provider.minWidth = 220;
        provider.minHeight = 110;
        // Registering the provider as installed lets the picker's System tab list it.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        return provider;
    }

    /** The desktop menu's Add widgets, System tab, WhatsApp's widget: bound once allowed; its view on the page. */
    private View placeSystemWidget(MainActivity home, AppWidgetProviderInfo provider) throws Exception {
        HomeScreenView shown = home.homeScreen;
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        // Long press at the home screen's horizontal centre, 80% of the way down, to open the
        // desktop menu.
        HomeMenusTest.longPress(home, at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() * 0.8f);
        HomeMenusTest.tap(shown.menuController.anchor, "Add widgets");
        Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.widget_picker_tab_system).performClick();
        RecyclerView system = sheet.findViewById(R.id.widget_picker_system_list);
        // The System list fills after the tab switch, so the test waits for the row before
        // clicking its parent.
        LauncherBoot.until(() -> WidgetPickerRoutesTest.findText(system, "WhatsApp") != null);
        ((View) WidgetPickerRoutesTest.findText(system, "WhatsApp").getParent()).performClick();
        LauncherBoot.settle();
        View detail = sheet.findViewById(R.id.widget_picker_detail);
        detail.findViewById(R.id.widget_picker_page_add).performClick();
        LauncherBoot.settle();
        // The system asks the user to allow the bind (request 50); on Allow it binds the id.
        ShadowActivity.IntentForResult bind = nextForResult(home);
        assertEquals(50, bind.requestCode);
        // Binding id 7 in the shadow manager, then returning RESULT_OK with that id, is the state
        // the launcher reads after an allowed bind. The id must be the first one ConfiguringHost
        // hands out.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, provider.provider);
        shadowOf(home).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        LauncherBoot.settle();
        // The widget's own setup (request 17) answers OK.
        ShadowActivity.IntentForResult setup = nextForResult(home);
        assertEquals(17, setup.requestCode);
        shadowOf(home).receiveResult(setup.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        LauncherBoot.until(() -> WidgetPickerRoutesTest.shownSystemWidget(home) != null);
        // The page held no widget before, so the host's only view is the one just placed.
        return page(home).getWidgetHost().views.values().iterator().next();
    }

    /**
     * The widget service as the host reaches it: ids handed out from 7 on, and a provider's
     * configure screen started for the caller's result (the service's intent sender does so).
     */
    @Implements(AppWidgetHost.class)
    public static class ConfiguringHost extends ShadowAppWidgetHost {
        /**
         * Static state outlives a single test, so homeWithChats resets it to 7 before each test;
         * the bind and the id asserts all expect that first id.
         */
        static int next = 7;

        @Implementation
        protected int allocateAppWidgetId() {
            return next++;
        }

        @Implementation
        protected void startAppWidgetConfigureActivityForResult(Activity activity, int appWidgetId, int intentFlags, int requestCode, Bundle options) {
            // Looks up the provider bound to this id and starts its configure component on the
            // caller's activity, so the request shows up in that activity's for-result queue with
            // the launcher's own request code.
            AppWidgetProviderInfo info = AppWidgetManager.getInstance(activity).getAppWidgetInfo(appWidgetId);
            activity.startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), requestCode, options);
        }
    }

    /** Home with WhatsApp's reconfigurable Chats widget placed through the desktop menu: the widget's view. */
    private View homeWithChats(MainActivity[] home) throws Exception {
        // Reset before anything allocates an id, so the placed widget gets id 7.
        ConfiguringHost.next = 7;
        AppWidgetProviderInfo provider = chatsWidget();
        home[0] = startHome();
        LauncherBoot.until(() -> HomeMenusTest.iconOf(home[0].homeScreen, "WhatsApp") != null);
        // The first run's tour, opened over home.
        while (shadowOf(home[0]).getNextStartedActivityForResult() != null) {
            shadowOf(home[0]).getNextStartedActivity();
        }
        return placeSystemWidget(home[0], provider);
    }

    @Test
    @Config(shadows = ConfiguringHost.class)
    public void reconfigureOpensTheWidgetsSetupAgain() throws Exception {
        MainActivity[] home = new MainActivity[1];
        View widget = homeWithChats(home);
        longPress(home[0], widget);
        // Reconfigure appears because of the provider's reconfigurable flag; the first row is the
        // provider's label.
        assertEquals(Arrays.asList("Chats", "Reconfigure", "Reset size", "Remove"), menuRows(page(home[0])));
        menuRow(page(home[0]), home[0].getString(R.string.widget_reconfigure)).performClick();
        ShadowActivity.IntentForResult setup = nextForResult(home[0]);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, setup.intent.getAction());
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.ChatsSetup"), setup.intent.getComponent());
        // The same id reaches the configure screen, and the request code differs from the 17 used
        // when the widget was placed.
        assertEquals(7, setup.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(59, setup.requestCode);
        // Choosing a row closes the menu before the setup answers.
        assertNull(menuRows(page(home[0])));
        // The widget's setup answers OK; the widget stays as it is, with its id.
        shadowOf(home[0]).receiveResult(setup.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        LauncherBoot.settle();
        // A reconfigure keeps the same id and adds no second stored row.
        assertEquals(7, WidgetPickerRoutesTest.shownSystemWidget(home[0]).getAppWidgetId());
        assertEquals(1, storedWidgets().size());
    }

    @Test
    @Config(shadows = ConfiguringHost.class)
    public void aSystemWidgetsTitleOpensItsAppsDetailsAndResetSizeKeepsItsSize() throws Exception {
        MainActivity[] home = new MainActivity[1];
        View widget = homeWithChats(home);
        // Snapshot of the stored row before the reset, to compare size and position afterwards.
        DesktopItemRow placed = storedWidgets().get(0);
        // Placed at its provider's size (220 x 110 px, each side at least 150 dp); nothing in the
        // program resizes a widget, so there is no other size to go back from.
        assertEquals("220x150", placed.widgetWidthDp + "x" + placed.widgetHeightDp);
        longPress(home[0], widget);
        menuRow(page(home[0]), home[0].getString(R.string.widget_reset_size)).performClick();
        LauncherBoot.settle();
        assertNull(menuRows(page(home[0])));
        DesktopItemRow reset = storedWidgets().get(0);
        // Size and cell position are compared in one string, so a failure shows both.
        assertEquals("220x150 at " + placed.xP + "," + placed.yP, reset.widgetWidthDp + "x" + reset.widgetHeightDp + " at " + reset.xP + "," + reset.yP);

        longPress(home[0], widget);
        View title = null;
        for (int i = 0; i < page(home[0]).getChildCount(); i++) {
            // The last page child holding ll_main wins; that block is the menu's title row.
            if (page(home[0]).getChildAt(i).findViewById(R.id.ll_main) != null) title = page(home[0]).getChildAt(i).findViewById(R.id.ll_main);
        }
        title.performClick();
        Intent details = shadowOf(home[0]).getNextStartedActivity();
        while (details != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(details.getAction())) details = shadowOf(home[0]).getNextStartedActivity();
        assertNotNull(details);
        // The package URI names the provider's own package.
        assertEquals(Uri.parse("package:com.whatsapp"), details.getData());
        assertNull(menuRows(page(home[0])));
    }

    @Test
    public void getForWatchOpensTheFacesStorePage() throws Exception {
        MainActivity home = startHome();
        HomeScreenView shown = home.homeScreen;
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        HomeMenusTest.longPress(home, at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() * 0.8f);
        HomeMenusTest.tap(shown.menuController.anchor, "Add widgets");
        // The watch faces entry starts the face picker for a result instead of listing tiles.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.widget_picker_watch_faces).performClick();
        // The face picker (request 78): Classic tapped, its answer handed back.
        ShadowActivity.IntentForResult started = nextForResult(home);
        assertEquals(78, started.requestCode);
        // The picker is built from the launcher's own intent, so its result code and data are what
        // the picker itself sets.
        WatchFacePickerActivity picker = Robolectric.buildActivity(WatchFacePickerActivity.class, started.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // getChildAt counts laid-out rows, so this relies on Classic's row being on screen at its
        // index in the names array.
        int classic = Arrays.asList(picker.getResources().getStringArray(R.array.watch_face_names)).indexOf("Classic");
        list.performItemClick(list.getChildAt(classic), classic, classic);
        // The picker's result is handed to home as the answer to its request.
        shadowOf(home).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        LauncherBoot.until(() -> !page(home).getWidgetHost().views.isEmpty());
        View face = page(home).getWidgetHost().views.values().iterator().next();

        longPress(home, face);
        // containsAll leaves the title row and the row order unchecked.
        assertTrue(menuRows(page(home)).containsAll(Arrays.asList("Watch face style", "Get for watch", "Reset size", "Remove")));
        menuRow(page(home), home.getString(R.string.widget_get_for_watch)).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW of the details page for the face kit's package.
        assertEquals(Uri.parse("market://details?id=com.welrovan.watchfacekit"), store.getData());
        assertNull(menuRows(page(home)));
    }
}
