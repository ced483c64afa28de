/*
 * Adds widgets to the home screen through the Customise widget picker, then checks three things:
 * which views the page's widget host shows, which rows the database stores, and what each widget
 * face displays. Every test installs apps first and drops the database afterwards, so each one
 * starts with no stored widgets. startHome builds MainActivity from a HOME intent and lets
 * LauncherBoot settle posted work. The helpers then read the first desktop page, list the attached
 * and visible widget slots, and load the widget rows. The tests set device readings (clock,
 * battery broadcasts, memory, storage) through shadows before the widgets read them.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import unnamed.DesktopItem;
import unnamed.DesktopItemRow;

/** Job 12: a launcher widget added from Customise -> widgets is shown on the page, saved, and shown again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWidgetAddTest {
    /**
     * Set by installApps before each test and handed back to dropDatabase after it, so the
     * application that was set up is the one cleaned up.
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

    private ActivityController<MainActivity> startHome() throws Exception {
        // The HOME category together with an explicit class name starts the activity the way the
        // system would start a launcher.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(app, MainActivity.class.getName());
        // setup() drives the activity through create, start and resume. settle then drains posted
        // work so the page is laid out before anything looks at it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        LauncherBoot.settle();
        return controller;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none matches. contentEquals compares character content, so styled text
     * still matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The widgets the page hosts, by widget id, and whether each view is shown on the page. */
    private static List<String> shownWidgets(HomeScreenView page) {
        // A hosted view counts only while it is attached to a parent and VISIBLE. Slots are turned
        // into strings so callers can compare against List.of("10001").
        List<String> shown = new ArrayList<>();
        for (Map.Entry<DesktopItem, View> e : page.getWidgetHost().views.entrySet()) {
            View v = e.getValue();
            if (v.getParent() != null && v.getVisibility() == View.VISIBLE) shown.add(String.valueOf(e.getKey().slot));
        }
        return shown;
    }

    private static List<DesktopItemRow> storedWidgets() throws Exception {
        // The DAO query runs on its own single thread and get() blocks until it returns, which
        // keeps the database read off the main thread. Only rows whose type is "AppWidget" are
        // kept.
        List<DesktopItemRow> rows = Executors.newSingleThreadExecutor()
                .submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findPage(0, 100)).get();
        List<DesktopItemRow> widgets = new ArrayList<>();
        for (DesktopItemRow row : rows) if ("AppWidget".equals(row.type)) widgets.add(row);
        return widgets;
    }

    private static HomeScreenView page(MainActivity home) {
        // The pager's first child is taken as the first desktop page. The cast fails if that child
        // is not a HomeScreenView.
        return (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
    }

    @Test
    public void clockFromTheWidgetPickerIsPlacedSavedAndShownAgain() throws Exception {
        ActivityController<MainActivity> first = startHome();
        MainActivity home = first.get();
        // Past the first minutes of the clock's day, so the time shown is not the clock's zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(35));
        // Customise -> widgets opens the picker's sheet on its Launcher tab.
        Dialog sheet = WidgetPickerRoutesTest.openPickerFromCustomise(home);
        // The sheet must be open and its list visible before the clock tile can be found in it.
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.widget_picker_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        String clock = app.getString(R.string.clock);
        View tile = findText(list, clock);
        assertNotNull(tile);
        // The tile row (the title's parent) adds the widget and closes the sheet.
        ((View) tile.getParent()).performClick();
        LauncherBoot.settle();
        assertFalse(sheet.isShowing());
        // The test waits for the slot to appear, and then the exact-list assertion also proves
        // that no other widget was added beside it.
        LauncherBoot.until(() -> shownWidgets(page(home)).contains("10001"));
        assertEquals(List.of("10001"), shownWidgets(page(home)));
        // The clock's own face (its time row) is what the page hosts, showing the time.
        View face = page(home).getWidgetHost().views.values().iterator().next();
        assertNotNull(face.findViewById(R.id.ll_time));
        // The expected pattern follows the same 24-hour setting the activity sees, and the time
        // comes from the shadow clock that was advanced 35 minutes.
        String pattern = DateFormat.is24HourFormat(home) ? "HH:mm" : "h:mm";
        assertEquals(DateFormat.format(pattern, ShadowSystem.currentTimeMillis()).toString(),
                ((TextView) face.findViewById(R.id.tv_clock_time)).getText().toString());
        // One saved row with widget id 10001, not marked as a system widget and filed under
        // "Widgets", is what the restart below rebuilds from.
        List<DesktopItemRow> saved = storedWidgets();
        assertEquals(1, saved.size());
        assertEquals(10001, saved.get(0).widgetId);
        assertFalse(saved.get(0).isSystemWidget);
        assertEquals("Widgets", saved.get(0).parentFolder);
        // Destroying this home and starting a new one shows the widget comes back from the stored
        // row. The row count staying at 1 shows the restart adds no duplicate.
        first.pause().stop().destroy();

        MainActivity again = startHome().get();
        LauncherBoot.until(() -> shownWidgets(page(again)).contains("10001"));
        assertEquals(List.of("10001"), shownWidgets(page(again)));
        assertEquals(1, storedWidgets().size());
    }

    /** A category tile opens its detail panel; the shown page's Add places that widget (battery, 10002). */
    @Test
    public void batteryFromItsCategoryPanelIsSaved() throws Exception {
        MainActivity home = startHome().get();
        Dialog sheet = WidgetPickerRoutesTest.openPickerFromCustomise(home);
        RecyclerView list = sheet.findViewById(R.id.widget_picker_list);
        String battery = app.getString(R.string.battery);
        View tile = null;
        // The battery tile may lie below the visible part of the list. The loop scrolls 400 px at
        // a time, up to 20 times, and settles after each scroll so the list binds the new tiles.
        for (int i = 0; i < 20 && tile == null; i++) {
            tile = findText(list, battery);
            if (tile == null) {
                list.scrollBy(0, 400);
                LauncherBoot.settle();
            }
        }
        assertNotNull(tile);
        ((View) tile.getParent()).performClick();
        LauncherBoot.settle();
        View detail = sheet.findViewById(R.id.widget_picker_detail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // The Add button is bound into the detail panel after it opens, so the test waits for it
        // before clicking.
        LauncherBoot.until(() -> detail.findViewById(R.id.widget_picker_page_add) != null);
        detail.findViewById(R.id.widget_picker_page_add).performClick();
        LauncherBoot.settle();
        assertFalse(sheet.isShowing());
        LauncherBoot.until(() -> shownWidgets(page(home)).contains("10002"));
        assertEquals(List.of("10002"), shownWidgets(page(home)));
        assertEquals(10002, storedWidgets().get(0).widgetId);

        // It follows the battery broadcasts the system sends.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 114)
                .putExtra(BatteryManager.EXTRA_SCALE, 200));
        // A level of 114 on a scale of 200 gives 114 × 100 / 200 = 57. So the text must read "57%"
        // and the bar 57, which shows the widget divides by EXTRA_SCALE rather than showing the
        // raw level.
        LauncherBoot.settle();
        assertEquals("57%", ((TextView) home.findViewById(R.id.tv_battery_level)).getText().toString());
        assertEquals(57, ((ProgressBar) home.findViewById(R.id.pb_battery)).getProgress());
    }

    /** The material battery widgets of the battery panel show what their style names of each broadcast. */
    @Test
    public void materialBatteryWidgetsShowTheStateAndTheTemperature() throws Exception {
        // Page indices count from zero, so 2 is the panel's third page and 5 its sixth.
        MainActivity home = startHome().get();
        // The panel's third page is the state style (100015), its sixth the temperature style (100018).
        NotesWidgetTest.addFromCategory(home, R.string.widget_desc_battery, 2);
        NotesWidgetTest.addFromCategory(home, R.string.widget_desc_battery, 5);
        // Both widgets are looked up by slot, because after the second add the first hosted view
        // is no longer a fixed one.
        LauncherBoot.until(() -> widget(home, 100015) != null && widget(home, 100018) != null);

        // Level 42 on a scale of 100 gives "42%". The charging status must give the charging
        // label. EXTRA_TEMPERATURE is in tenths of a degree, so 315 should read 31.5 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        LauncherBoot.settle();
        View state = widget(home, 100015);
        assertEquals("42%", ((TextView) state.findViewById(R.id.tv_value)).getText().toString());
        assertEquals(app.getString(R.string.battery_charging), ((TextView) state.findViewById(R.id.tv_detail)).getText().toString());
        String temperature = ((TextView) widget(home, 100018).findViewById(R.id.tv_detail)).getText().toString();
        // The expected text is formatted with the default locale, so the decimal separator matches
        // the locale the test runs in.
        assertEquals(String.format(Locale.getDefault(), "%.1f °C", 31.5f), temperature);
    }

    /** The hosted view of the launcher widget with this id on the first page, or null. */
    private static View widget(MainActivity home, int id) {
        // A linear scan over the host's map that matches on slot, so the result does not depend on
        // the map's order.
        for (Map.Entry<DesktopItem, View> e : page(home).getWidgetHost().views.entrySet()) {
            if (e.getKey().slot == id) return e.getValue();
        }
        return null;
    }

    /** The RAM and storage widgets, each added from its category's panel, show the device's figures. */
    @Test
    public void ramAndStorageWidgetsShowTheDevicesFigures() throws Exception {
        // One GB here is 2^30 bytes.
        long gb = 1024L * 1024L * 1024L;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8 * gb;
        // With 8 GB in total and 5.5 GB available, the widget should report 8 − 5.5 = 2.5 GB used.
        memory.availMem = 5 * gb + gb / 2;
        // The memory info is set before home starts, so the widget reads these figures when it is
        // bound.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 64 GB in 4096-byte blocks is 16,777,216 blocks, which fits in the int casts below. A
        // quarter of them free and available is 16 GB, so 48 GB counts as used.
        long blocks = 64 * gb / 4096;
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) blocks, (int) (blocks / 4), (int) (blocks / 4));
        MainActivity home = startHome().get();

        // Each category's first page (index 0) is the widget added here.
        NotesWidgetTest.addFromCategory(home, R.string.widget_desc_ram, 0);
        LauncherBoot.until(() -> home.findViewById(R.id.tv_usedRam) != null);
        // gb(2.5) formats as "2.50 GB" in an English locale, matching the widget's two-decimal
        // form.
        assertEquals(gb(2.5), ((TextView) home.findViewById(R.id.tv_usedRam)).getText().toString());
        assertEquals(gb(8), ((TextView) home.findViewById(R.id.tv_totalRam)).getText().toString());

        NotesWidgetTest.addFromCategory(home, R.string.widget_desc_storage, 0);
        LauncherBoot.until(() -> home.findViewById(R.id.tv_usedStorage) != null);
        assertEquals(gb(48), ((TextView) home.findViewById(R.id.tv_usedStorage)).getText().toString());
        assertEquals(gb(64), ((TextView) home.findViewById(R.id.tv_totalStorage)).getText().toString());
    }

    private static String gb(double value) {
        // Two decimals with the default locale, so the same locale rules apply to both the
        // expected and the shown text.
        return String.format(Locale.getDefault(), "%.2f GB", value);
    }
}
