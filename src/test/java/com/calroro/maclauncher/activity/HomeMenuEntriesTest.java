/*
 * Drives the desktop menu as a user would and checks what each entry leads to. Every test boots
 * home through HomeMenusTest.startHome and opens the menu with desktopMenu. It then checks one of
 * three things: the intent home started for a result (its class, request code and extras), the
 * wallpaper, or the icons shown on the page. When a test checks icons, it compares the shown cells
 * with the database rows and with preferences. installApps gives each test a fresh first-run
 * install, and the teardown drops the database, so no stored layout carries over between tests.
 * Saves and image loads finish off the main thread, which is why most checks poll with
 * LauncherBoot.until before asserting.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import com.calroro.maclauncher.background.WallpapersActivity;
import com.calroro.maclauncher.tools.ExploreActivity;

import unnamed.AdPolicy;
import unnamed.DesktopItem;
import unnamed.DesktopItemRow;
import unnamed.PreferenceHelper;

/** The desktop menu's entries (an empty cell held 1 s), each pressed as a user does, from the HOME intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenuEntriesTest {
    /**
     * Fresh per test from installApps; used for strings, the cache dir, preferences and dropping
     * the database.
     */
    private Application app;

    @Before
    public void installApps() {
        // Runs before every test, so each one starts from a first-run desktop (WhatsApp, YouTube,
        // Remove Ads, Customize, Explore).
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() throws InterruptedException {
        // The last saves (background threads) land before the database goes, not in the next test's.
        LauncherBoot.settle();
        // Dropping the database here lets the next test's startHome lay out its first-run icons
        // again instead of reading this test's cells.
        LauncherBoot.dropDatabase(app);
    }

    /** An empty cell held 1 s, then the menu rows tapped in turn (a row, then one of its sub-menu). */
    private static void desktopMenu(MainActivity home, String... rows) {
        HomeScreenView page = home.homeScreen;
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        // Aimed at the page's horizontal middle and 80% of its height. With a page 1000 px tall
        // whose top is at y 100, that is x mid and y 900. This lands low on the page, away from
        // the first-run icons, which sit in rows 0 and 1, so the hold opens the desktop menu
        // rather than an icon's menu.
        HomeMenusTest.longPress(home, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() * 0.8f);
        // The anchor is read again for every row, so a row that opens a sub-menu is followed by a
        // tap in whichever anchor is current at that moment.
        for (String row : rows) HomeMenusTest.tap(page.menuController.anchor, row);
    }

    /** The screen home started for a result: its class and request code checked. */
    private static ShadowActivity.IntentForResult started(MainActivity home, Class<?> screen, int requestCode) {
        // Each call takes the next queued start off Robolectric's list, so consecutive calls in
        // one test see successive starts, and null means nothing is left.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(started);
        // Compared by the explicit component's class name, so the assertion fails unless home
        // named its target screen in the intent.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void customizeThemesOpensTheThemeStore() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Customize", "Themes");
        // Themes goes to ThemesNewActivity with request code 20, unlike Lock screen, which uses
        // ThemesActivity with 88.
        ShadowActivity.IntentForResult store = started(home, ThemesNewActivity.class, 20);
        // Built from the very intent home sent, so the page it opens on (0 here) and its title
        // come from home's extras.
        ThemesNewActivity shown = Robolectric.buildActivity(ThemesNewActivity.class, store.intent).setup().get();
        assertEquals(0, ((ViewPager) shown.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(app.getString(R.string.themes), ((TextView) shown.binding.title).getText().toString());
        shown.finish();
        // Hands back whatever result the store left when it finished, under the intent home used,
        // as the system does on return.
        shadowOf(home).receiveResult(store.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        // Lets home's result handling, and the start it posts, run before the next started intent
        // is read.
        LauncherBoot.settle();
        // As when the store is opened from the Customise screen, that screen comes back.
        started(home, CustomiseActivity.class, 86);
    }

    @Test
    public void customizeLockScreenOpensTheLockScreens() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Customize", "Lock screen");
        // Same store class as More apps but a different request code (88); the pager opening on
        // page 1 is what tells the two apart.
        ShadowActivity.IntentForResult store = started(home, ThemesActivity.class, 88);
        ThemesActivity shown = Robolectric.buildActivity(ThemesActivity.class, store.intent).setup().get();
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(app.getString(R.string.lock_screens), ((TextView) shown.binding.title).getText().toString());
        shown.finish();
        // Only the return is played here; unlike Themes, nothing is asserted about what home does
        // next.
        shadowOf(home).receiveResult(store.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    /** The Customise screen, opened on the section home names; it starts that section's screen itself. */
    private Intent customiseSection(MainActivity home, String tab) {
        // These entries go through the Customise screen (request code 86), with the section named
        // in the "tab" extra.
        ShadowActivity.IntentForResult customise = started(home, CustomiseActivity.class, 86);
        assertEquals(tab, customise.intent.getStringExtra("tab"));
        // setup() runs the screen's creation, during which it starts the section's screen from the
        // tab extra.
        CustomiseActivity screen = Robolectric.buildActivity(CustomiseActivity.class, customise.intent).setup().get();
        // Started by that screen, with no request code of its own.
        ShadowActivity.IntentForResult section = shadowOf(screen).getNextStartedActivityForResult();
        // A plain startActivity is recorded with request code -1, so this shows the section was
        // started without asking for a result.
        assertEquals(-1, section.requestCode);
        // Back from there and from the Customise screen: nothing picked, home has nothing to open.
        screen.finish();
        shadowOf(home).receiveResult(customise.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Null here proves that home starts nothing when the Customise screen returns without a
        // pick.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // Returns the section's intent so each caller can check its class and, where needed, build
        // that screen.
        return section.intent;
    }

    @Test
    public void customizeMoreAppsOpensTheAppsCatalogue() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Customize", "More apps");
        // The tab values differ in case between entries ("More Apps", "colors", "Wallpapers") and
        // are matched exactly.
        Intent catalogue = customiseSection(home, "More Apps");
        assertEquals(ThemesActivity.class.getName(), catalogue.getComponent().getClassName());
        ThemesActivity shown = Robolectric.buildActivity(ThemesActivity.class, catalogue).setup().get();
        // Page index 2 of the same pager, titled Apps, where Lock screen opened at 1.
        assertEquals(2, ((ViewPager) shown.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(app.getString(R.string.apps), ((TextView) shown.binding.title).getText().toString());
    }

    @Test
    public void customizeColorsOpensTheColourPicker() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Customize", "Colors");
        Intent colours = customiseSection(home, "colors");
        assertEquals(ColorsActivity.class.getName(), colours.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ColorsActivity.class, colours).setup().get();
        // Only that the colour grid view exists is checked; no colour is picked.
        assertNotNull(shown.findViewById(R.id.gv_colors));
    }

    @Test
    public void backgroundWallpapersOpensTheWallpaperScreen() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Background", "Wallpapers");
        Intent wallpapers = customiseSection(home, "Wallpapers");
        // Only the target class is checked; the wallpaper screen itself is not built.
        assertEquals(WallpapersActivity.class.getName(), wallpapers.getComponent().getClassName());
    }

    /** A one-colour picture, as a gallery or the camera hands one over. */
    private static Bitmap picture(int colour) {
        // 48×64 in ARGB_8888 and filled with a single colour. Any pixel read back later, such as
        // (10, 10) in setAs, is in range, and because the picture is saved as PNG (lossless) it
        // keeps the exact colour.
        Bitmap picture = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        return picture;
    }

    /** Where the picture goes, chosen in the dialog home shows; then what home shows as its wallpaper. */
    private static void setAs(MainActivity home, int target, int colour) throws Exception {
        // Home asks where to set the picture in a list dialog; target is the index of the list
        // item clicked (0 in the gallery test, 2 in the camera test).
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.set_as_wallpaper), shadowOf(asked).getTitle().toString());
        shadowOf(asked).clickOnItem(target);
        ImageView shown = home.findViewById(R.id.iv_wallpaper_back);
        // Polled because the wallpaper loads off the main thread; the null check comes before the
        // unboxed comparison.
        LauncherBoot.until(() -> shownColour(shown) != null && shownColour(shown) == colour);
        assertEquals(Integer.valueOf(colour), shownColour(shown));
        File saved = new File(home.getFilesDir(), "launcher_wallpaper.png");
        // Whichever target was chosen, the picture is copied into the app's files dir as
        // launcher_wallpaper.png, and AdPolicy reports that path.
        assertEquals(saved.getPath(), AdPolicy.getLocalWallpaperPath(home));
        // Decoding the saved file proves the stored copy, not just the view, holds the picked
        // colour.
        assertEquals(colour, BitmapFactory.decodeFile(saved.getPath()).getPixel(10, 10));
    }

    private static Integer shownColour(ImageView view) {
        Drawable d = view.getDrawable();
        // Null while the view is hidden or holds no bitmap, which keeps until polling instead of
        // failing.
        if (view.getVisibility() != View.VISIBLE || !(d instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Reads the centre pixel; for a 48×64 bitmap shown unscaled that is (24, 32).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void backgroundGalleryPictureBecomesTheWallpaper() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Background", "Gallery");
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(200, picker.requestCode);
        // The picked picture, handed back by its address.
        int green = Color.rgb(40, 160, 70);
        // Written to the cache dir and returned as a file Uri in the result's data, the way a
        // picker hands back its choice.
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(green).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered on the main thread; setAs then waits for the dialog's choice to
        // be loaded and saved.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        setAs(home, 0, green);
    }

    @Test
    public void backgroundCameraPhotoBecomesTheWallpaper() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Background", "Camera");
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Request code 301; home passes the photo's destination Uri in EXTRA_OUTPUT.
        assertEquals(301, camera.requestCode);
        // The camera writes its photo where it was asked to, then answers OK.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int blue = Color.rgb(30, 80, 200);
        // Written through the content resolver to the Uri home supplied, so home must read the
        // photo from where it asked the camera to put it.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            picture(blue).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data; the photo exists only at the output Uri written above.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        setAs(home, 2, blue);
    }

    @Test
    public void addWidgetsPlacesThePickedWidget() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Add widgets");
        // The widget picker is a dialog; the latest one shown is taken as the picker sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.widget_picker_list);
        ((View) WidgetPickerRoutesTest.findText(list, app.getString(R.string.clock)).getParent()).performClick();
        // The host's views fill asynchronously; exactly one is expected once any appears.
        LauncherBoot.until(() -> !home.homeScreen.getWidgetHost().views.isEmpty());
        assertEquals(1, home.homeScreen.getWidgetHost().views.size());
        LauncherBoot.until(() -> {
            // Checked exceptions from the stored-widget query are rethrown as AssertionError so
            // that they can surface from inside the polling lambda.
            try {
                return WidgetPickerRoutesTest.storedWidgets().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Exactly one stored row, so placing the widget saved it once, not once per layout pass.
        assertEquals(1, WidgetPickerRoutesTest.storedWidgets().size());
    }

    /** label@column,row of the page's rows as saved (empty cells left out). */
    private static List<String> savedCells() throws Exception {
        // The query runs on a fresh single-thread executor, and get() blocks the test thread until
        // it returns rows.
        List<DesktopItemRow> rows = Executors.newSingleThreadExecutor().submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findPage(0, 100)).get();
        List<String> out = new ArrayList<>();
        // Each saved row is formatted as label@column,row, for example "WhatsApp@0,0". Rows typed
        // "AppEmpty" are skipped, so emptied slots that stay in the table don't count.
        for (DesktopItemRow row : rows) if (!"AppEmpty".equals(row.type)) out.add(row.label + "@" + row.xP + "," + row.yP);
        // Sorted so the comparison with shownCells ignores storage and child order.
        Collections.sort(out);
        return out;
    }

    private static List<String> shownCells(HomeScreenView page) {
        List<String> out = new ArrayList<>();
        // Items of type 2 are skipped, and the rest are formatted and sorted as in savedCells, so
        // the two lists compare equal when page and database agree.
        for (DesktopItem item : page.items) if (item.type != 2) out.add(item.name + "@" + item.cell.col + "," + item.cell.row);
        Collections.sort(out);
        return out;
    }

    @Test
    public void autoArrangePacksTheIconsAndSavesThem() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        HomeScreenView page = home.homeScreen;
        // The lists are sorted alphabetically, not by position; Explore alone sits in row 1.
        assertEquals(Arrays.asList("Customize@3,0", "Explore@0,1", "Remove Ads@2,0", "WhatsApp@0,0", "YouTube@1,0"), shownCells(page));
        desktopMenu(home, "Auto arrange");
        // Packed from the bottom row up in reading order (HomeScreenView.findFreeCell), and saved.
        int last = page.getGrid().rows - 1;
        assertEquals(Arrays.asList("Customize@3," + last, "Explore@0," + (last - 1), "Remove Ads@2," + last, "WhatsApp@0," + last, "YouTube@1," + last), shownCells(page));
        // Saving trails the relayout, so the check polls until the database matches the page, then
        // asserts.
        LauncherBoot.until(() -> {
            try {
                return savedCells().equals(shownCells(page));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(shownCells(page), savedCells());
        // The menu anchor being cleared shows that the menu closed after the action.
        assertNull(page.menuController.anchor);
    }

    @Test
    public void settingsOpensTheLauncherSettings() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        desktopMenu(home, "Settings");
        // Settings is started for a result with request code 13.
        ShadowActivity.IntentForResult settings = started(home, LauncherSettingsActivity.class, 13);
        LauncherSettingsActivity shown = Robolectric.buildActivity(LauncherSettingsActivity.class, settings.intent).setup().get();
        // Back answers home (nothing changed here); its closing reveal runs on drawn frames, so the
        // screen is closed as its reveal's end closes it.
        shown.findViewById(R.id.iv_back).performClick();
        shown.finish();
        shadowOf(home).receiveResult(settings.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        LauncherBoot.settle();
        // After the return, the first-run icon is still shown, so home's page came back visible.
        assertTrue(HomeMenusTest.iconOf(home.homeScreen, "WhatsApp").isShown());
    }

    /** The Select desktop icons dialog from the desktop menu: its rows with their switches as shown. */
    private static androidx.appcompat.app.AlertDialog desktopIcons(MainActivity home) throws Exception {
        desktopMenu(home, "Desktop icons");
        LauncherBoot.settle();
        // Cast to the androidx dialog class, unlike the platform AlertDialog used for the
        // wallpaper choice.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void desktopIconsPutsTheChosenIconsOnThePageAndTakesThemOff() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        HomeScreenView page = home.homeScreen;
        androidx.appcompat.app.AlertDialog icons = desktopIcons(home);
        View rows = icons.getWindow().getDecorView();
        // The title is the first visible text in the dialog's tree walk.
        assertEquals(app.getString(R.string.select_desktop_icons), HomeMenusTest.texts(rows, new ArrayList<>()).get(0));
        // None of these icons is on the first run's desktop.
        assertEquals(Arrays.asList("Locked apps", "OFF", "Hidden apps", "OFF"), HomeMenusTest.texts(rows, new ArrayList<>()).subList(11, 15));
        HomeMenusTest.tap(rows, "Locked apps");
        HomeMenusTest.tap(rows, "Hidden apps");
        // BUTTON_POSITIVE is a DialogInterface constant, so the platform class's constant works on
        // the androidx dialog.
        icons.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Hidden Apps is the later of the two, so once it appears both icons have been placed.
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, "Hidden Apps") != null);
        // Put in the first free cells as the Locked and Hidden Apps folders, and saved there.
        assertEquals(5, HomeMenusTest.iconOf(page, "Locked Apps").getItem().type);
        assertEquals(6, HomeMenusTest.iconOf(page, "Hidden Apps").getItem().type);
        // Locked Apps takes 1,1 and Hidden Apps 2,1: the first free cells after Explore at 0,1,
        // taken in reading order.
        assertEquals(Arrays.asList("Customize@3,0", "Explore@0,1", "Hidden Apps@2,1", "Locked Apps@1,1", "Remove Ads@2,0", "WhatsApp@0,0", "YouTube@1,0"), shownCells(page));
        LauncherBoot.until(() -> {
            try {
                return savedCells().equals(shownCells(page));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(shownCells(page), savedCells());
        // The choices are kept as a JSON object under "desktop_shortcuts", keyed by entry.
        // getBoolean throws if a key is absent, so both keys must have been written.
        JSONObject chosen = new JSONObject(PreferenceHelper.getPreferences(app).getString("desktop_shortcuts", "{}"));
        assertTrue(chosen.getBoolean("launcher_app_locked"));
        assertTrue(chosen.getBoolean("launcher_app_hidden"));

        // Again: both shown on; Hidden apps switched off leaves the page, its cell an empty slot.
        icons = desktopIcons(home);
        rows = icons.getWindow().getDecorView();
        // Reopened, the dialog reads the saved choices back, so both switches show ON.
        assertEquals(Arrays.asList("Locked apps", "ON", "Hidden apps", "ON"), HomeMenusTest.texts(rows, new ArrayList<>()).subList(11, 15));
        HomeMenusTest.tap(rows, "Hidden apps");
        icons.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, "Hidden Apps") == null);
        assertNull(HomeMenusTest.iconOf(page, "Hidden Apps"));
        LauncherBoot.until(() -> {
            try {
                // Polls until the row is gone or has become an empty slot; savedCells leaves out
                // the "AppEmpty" rows.
                return !savedCells().contains("Hidden Apps@2,1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(shownCells(page), savedCells());
    }

    @Test
    public void desktopIconsAppsAndGamesTakesTheExploreIconOffAndPutsItBack() throws Exception {
        MainActivity home = HomeMenusTest.startHome(app);
        HomeScreenView page = home.homeScreen;
        // The first run put the Apps & games icon (Explore) on the page; the dialog shows it on.
        assertNotNull(HomeMenusTest.iconOf(page, "Explore"));
        androidx.appcompat.app.AlertDialog icons = desktopIcons(home);
        View rows = icons.getWindow().getDecorView();
        // Apps & games sits at indices 9 and 10, just before the Locked and Hidden pairs.
        assertEquals(Arrays.asList("Apps & games", "ON"), HomeMenusTest.texts(rows, new ArrayList<>()).subList(9, 11));
        HomeMenusTest.tap(rows, "Apps & games");
        icons.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // savedNow stands in for savedCells here because a lambda cannot throw savedCells' checked
        // exception.
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, "Explore") == null && !savedNow().contains("Explore@0,1"));
        assertNull(HomeMenusTest.iconOf(page, "Explore"));
        assertEquals(shownCells(page), savedCells());
        // Switching the entry off writes false under launcher_apps_games, not a removed key, since
        // getBoolean would throw on a missing one.
        assertTrue(!new JSONObject(PreferenceHelper.getPreferences(app).getString("desktop_shortcuts", "{}")).getBoolean("launcher_apps_games"));

        // Switched on again: back on the page and saved there; tapped, it opens Explore.
        icons = desktopIcons(home);
        rows = icons.getWindow().getDecorView();
        assertEquals(Arrays.asList("Apps & games", "OFF"), HomeMenusTest.texts(rows, new ArrayList<>()).subList(9, 11));
        HomeMenusTest.tap(rows, "Apps & games");
        icons.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherBoot.until(() -> HomeMenusTest.iconOf(page, "Explore") != null && savedNow().equals(shownCells(page)));
        DesktopItem explore = HomeMenusTest.iconOf(page, "Explore").getItem();
        // The returning icon may take a different free cell than 0,1, so the saved position is
        // taken from the item itself.
        assertTrue(savedCells().contains("Explore@" + explore.cell.col + "," + explore.cell.row));
        assertEquals("launcher_apps_games", explore.packageName);
        HomeMenusTest.iconOf(page, "Explore").performClick();
        // A plain start, not for a result, so it is read with getNextStartedActivity.
        assertEquals(ExploreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> savedNow() {
        // Wraps savedCells so checked exceptions reach the polling lambdas as AssertionError.
        try {
            return savedCells();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
