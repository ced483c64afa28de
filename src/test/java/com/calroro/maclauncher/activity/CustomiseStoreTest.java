/*
 * Tests the Customise screen's routes into the store and what the store's tabs fetch and apply.
 * LocalStoreServer serves the store's content, is started before each test and is stopped after
 * it. Home is built from a HOME intent and its Customize icon tapped. nextFor then takes the next
 * screen home started for a result, skipping the tour. section builds CustomiseActivity from that
 * intent, taps a row, hands the result back to home and returns the store start that follows. Each
 * screen's result reaches its caller only through receiveResult, so the tests pass results along
 * by hand in the order the screens would close.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.RingtoneItem;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.DesktopItemView;
import unnamed.FontContextWrapper;
import unnamed.LocalStoreServer;
import unnamed.StoreFragment;
import unnamed.StoreServer;
import unnamed.TabsAdapter;

/** Each store section of the Customise screen opens the store on the tab it names, and what the store's tabs fetch and apply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomiseStoreTest {
    private Application app;
    /**
     * The local store server for the test; it is stopped in dropDatabase before the database is
     * dropped.
     */
    private LocalStoreServer server;

    @Before
    public void installApps() throws IOException {
        app = LauncherBoot.installApps();
        server = LocalStoreServer.start(app);
    }

    @After
    public void dropDatabase() {
        server.stop();
        LauncherBoot.dropDatabase(app);
    }

    /**
     * Scans only the page's direct children, skipping icons with no item; it returns null when
     * none matches, which callers poll on.
     */
    private static DesktopItemView iconOf(HomeScreenView page, String name) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    /** The next screen home started for a result, past the first run's tour. */
    private static ShadowActivity.IntentForResult nextFor(Activity home) throws InterruptedException {
        // A one-slot array, because the lambda can only capture an effectively final local and
        // must still hand the intent out.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        LauncherBoot.until(() -> {
            ShadowActivity.IntentForResult started;
            // Tour starts are popped and discarded; when the queue is empty the lambda returns
            // false and until tries again.
            while ((started = shadowOf(home).getNextStartedActivityForResult()) != null
                    && started.intent.getComponent().getClassName().equals(IntroActivity.class.getName())) {
            }
            next[0] = started;
            return started != null;
        });
        return next[0];
    }

    /** The Customise screen's list, laid out. */
    private static RecyclerView list(CustomiseActivity screen) {
        RecyclerView list = screen.findViewById(R.id.customise_list);
        // A RecyclerView binds no rows until it is measured and laid out, so a 1080×4000 px pass
        // gives row() children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The list row whose title is text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.customise_item_title);
            // contentEquals compares the characters whatever CharSequence type the title holds,
            // such as styled text.
            if (title != null && text.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The Customise screen home started (from its icon, or again when the store answered), its section tapped: the store it starts. */
    private ShadowActivity.IntentForResult section(MainActivity home, int section) throws InterruptedException {
        ShadowActivity.IntentForResult customise = nextFor(home);
        assertEquals(CustomiseActivity.class.getName(), customise.intent.getComponent().getClassName());
        // The request code is checked against a fixed number, so a start through any other request
        // fails here.
        assertEquals(86, customise.requestCode);
        CustomiseActivity screen = Robolectric.buildActivity(CustomiseActivity.class, customise.intent).setup().get();
        View row = row(list(screen), app.getString(section));
        assertNotNull(app.getString(section), row);
        row.performClick();
        // A row click ends Customise with a result, and handing that result to home is what makes
        // home start the store.
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(customise.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowActivity.IntentForResult store = nextFor(home);
        assertEquals(ThemesNewActivity.class.getName(), store.intent.getComponent().getClassName());
        // The store is likewise started under a fixed request code.
        assertEquals(20, store.requestCode);
        return store;
    }

    /** Home from the HOME intent, its Customize icon tapped. */
    private MainActivity homeWithCustomiseOpened() throws InterruptedException {
        return homeWithCustomiseOpened(false);
    }

    /** As above; with allow, the first run's tour has had Allow tapped on its Storage page and the system's request allowed. */
    private MainActivity homeWithCustomiseOpened(boolean allow) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LauncherBoot.settle();
        if (allow) {
            // The tour is the first screen home starts, so it is built from that intent and its
            // Storage row's action tapped.
            IntroActivity tour = Robolectric.buildActivity(IntroActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            tour.findViewById(R.id.row_storage).findViewById(R.id.perm_action).performClick();
            // Only the permissions the tour actually requested are granted.
            shadowOf(app).grantPermissions(shadowOf(tour).getLastRequestedPermission().requestedPermissions);
        }
        openCustomise(home);
        return home;
    }

    /** Home's Customize icon tapped, once its first page shows it. */
    private void openCustomise(MainActivity home) throws InterruptedException {
        String customize = app.getString(R.string.customize);
        // Home adds its icons after it starts, so the tap waits until the Customize icon exists.
        LauncherBoot.until(() -> iconOf(home.homeScreen, customize) != null);
        iconOf(home.homeScreen, customize).performClick();
    }

    /** The store tab shown, once its first rows have loaded from the store stand-in. */
    private static StoreFragment shownTab(ThemesNewActivity store) throws InterruptedException {
        // The fragment for the pager's current page, fetched through TabsAdapter.
        StoreFragment tab = (StoreFragment) ((TabsAdapter) store.viewPager.getAdapter()).getFragment(store.viewPager.getCurrentItem());
        // The rows come from the local server, so this waits until the recycler exists and has
        // bound at least one.
        LauncherBoot.until(() -> tab.itemsRecycler != null && tab.itemsRecycler.getChildCount() > 0);
        return tab;
    }

    @Test
    public void eachStoreSectionOfCustomiseOpensTheStoreOnItsTab() throws Exception {
        MainActivity home = homeWithCustomiseOpened();
        int[] sections = {R.string.themes, R.string.ringtones, R.string.fonts, R.string.stickers, R.string.profile};
        // Paired by position with sections: Themes opens tab 0, Ringtones 2, Fonts 3, Stickers 4
        // and Profile 5.
        int[] tabs = {0, 2, 3, 4, 5};
        for (int i = 0; i < sections.length; i++) {
            ShadowActivity.IntentForResult store = section(home, sections[i]);
            ThemesNewActivity shown = Robolectric.buildActivity(ThemesNewActivity.class, store.intent).setup().get();
            assertEquals(tabs[i], ((ViewPager) shown.findViewById(R.id.pager)).getCurrentItem());
            assertEquals(app.getString(sections[i]), ((TextView) shown.binding.title).getText().toString());
            // Its back arrow closes it, and its answer goes back to home.
            shown.findViewById(R.id.iv_back).performClick();
            // Idling runs the work the back click posted, so the finish has happened before it is
            // asserted.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown.isFinishing());
            // Handing the store's result to home makes home start Customise again, which the next
            // round's section() call picks up.
            shadowOf(home).receiveResult(store.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        }
    }

    /** A store theme's Apply gives home the theme's icons for the apps it covers; Set default takes them back. */
    @Test
    public void anAppliedThemeGivesHomeItsIconsAndSetDefaultTakesThemBack() throws Exception {
        // Only what the tour's Allow asks for (the local theme is loaded only with the storage permission).
        MainActivity home = homeWithCustomiseOpened(true);
        ShadowActivity.IntentForResult started = section(home, R.string.themes);
        ThemesNewActivity store = Robolectric.buildActivity(ThemesNewActivity.class, started.intent).setup().get();
        // The first theme row opens its detail screen for a result.
        shownTab(store).itemsRecycler.getChildAt(0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(store).getNextStartedActivityForResult();
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, opened.intent).setup().get();
        // The colour the local server gives this theme's icons, derived from the item's id.
        int themed = LocalStoreServer.themeColour(detail.item.id);
        detail.findViewById(R.id.btn_apply_theme).performClick();
        // Applying works in the background, so this waits until home redraws the WhatsApp icon in
        // the theme's colour.
        LauncherBoot.until(() -> colour(home, "WhatsApp") == themed);
        assertEquals(themed, colour(home, "WhatsApp"));
        assertEquals(app.getString(R.string.applied), ((TextView) detail.findViewById(R.id.btn_apply_theme)).getText().toString());
        // The theme has no icon for YouTube, which keeps the default one.
        int standard = colour(home, "YouTube");
        assertNotEquals(themed, standard);
        // The widget picker's launcher widgets show the theme's art.
        assertEquals(themed, pickerPreviewColour(home));

        // Back on the store, Set default: home takes the store's answer and shows the default icons again.
        shadowOf(store).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        store.binding.button.performClick();
        assertTrue(store.isFinishing());
        shadowOf(home).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        LauncherBoot.until(() -> colour(home, "WhatsApp") == standard);
        assertEquals(standard, colour(home, "WhatsApp"));
        // The widget picker shows its own previews again.
        assertNotEquals(themed, pickerPreviewColour(home));
    }

    /** The colour of the first launcher widget's preview in the picker opened from Customise, the picker then closed. */
    private static int pickerPreviewColour(MainActivity home) throws Exception {
        // Child 1 of the picker list is read, so the wait needs more than one row.
        Dialog picker = WidgetPickerRoutesTest.openPickerFromCustomise(home);
        RecyclerView list = picker.findViewById(R.id.widget_picker_list);
        LauncherBoot.until(() -> list.getChildCount() > 1);
        int colour = HomeItemMenuEntriesTest.drawnColour(list.getChildAt(1).findViewById(R.id.widget_picker_tile_preview));
        picker.dismiss();
        return colour;
    }

    /** The colour home's icon of an app is drawn in, 0 while it shows none. */
    private static int colour(MainActivity home, String name) {
        View icon = HomeMenusTest.iconOf(home.homeScreen, name);
        // Returns 0 while the icon is missing, so a poll comparing colours stays false until the
        // icon is drawn.
        return icon == null ? 0 : HomeItemMenuEntriesTest.drawnColour(icon);
    }

    /** A store font downloaded from the stand-in and applied; the Customise screen opened next shows it. */
    @Test
    public void aStoreFontIsDownloadedAndApplied() throws Exception {
        MainActivity home = homeWithCustomiseOpened();
        ShadowActivity.IntentForResult started = section(home, R.string.fonts);
        ThemesNewActivity store = Robolectric.buildActivity(ThemesNewActivity.class, started.intent).setup().get();
        Button apply = shownTab(store).itemsRecycler.getChildAt(0).findViewById(R.id.btn_apply_font);
        apply.performClick();
        // Mode 0 is the private mode; the font path appears only after the download and apply
        // finish.
        SharedPreferences theme = app.getSharedPreferences("theme_prefs", 0);
        LauncherBoot.until(() -> theme.getString("applied_font_path", null) != null);
        assertNotNull(theme.getString("applied_font_path", null));
        byte[] font = Files.readAllBytes(new File(theme.getString("applied_font_path", null)).toPath());
        // The applied file must match the server's font file byte for byte.
        assertArrayEquals(Files.readAllBytes(LocalStoreServer.FONT_FILE.toPath()), font);
        assertEquals(app.getString(R.string.applied), apply.getText().toString());

        store.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Home takes the store's answer and starts again; the Customise screen it opens then shows the font.
        shadowOf(home).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        // Home starts again after taking the store's answer, and MainActivity.instance then points
        // at a different object, which is used from here on.
        LauncherBoot.until(() -> MainActivity.instance != home);
        MainActivity again = MainActivity.instance;
        openCustomise(again);
        CustomiseActivity screen = Robolectric.buildActivity(CustomiseActivity.class, nextFor(again).intent).setup().get();
        // The new Customise screen's base context is a FontContextWrapper holding the applied
        // typeface, and its row titles use that same instance.
        Typeface typeface = ((FontContextWrapper) screen.getBaseContext()).typeface;
        assertNotNull(typeface);
        TextView title = row(list(screen), app.getString(R.string.fonts)).findViewById(R.id.customise_item_title);
        assertEquals(typeface, title.getTypeface());
    }

    /** A store ringtone's preview plays the tone the stand-in serves. */
    @Test
    public void aRingtonePreviewFetchesItsSound() throws Exception {
        MainActivity home = homeWithCustomiseOpened();
        ThemesNewActivity store = Robolectric.buildActivity(ThemesNewActivity.class, section(home, R.string.ringtones).intent).setup().get();
        StoreFragment tab = shownTab(store);
        // The address the first ringtone row's audioUrl resolves to on the local server.
        String address = StoreServer.resolve(app, ((RingtoneItem) tab.ringtoneAdapter.items.get(0)).audioUrl);
        // The platform's player reads the address the row hands it, as the media framework would.
        byte[][] fetched = new byte[1][];
        // The shadow player asks this provider about each data source; for the row's address it
        // reads the bytes over the connection and reports a 500 ms tone with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (!source.equals(DataSource.toDataSource(address))) return null;
            try (InputStream in = new URL(address).openStream()) {
                fetched[0] = in.readAllBytes();
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            } catch (IOException e) {
                return null;
            }
        });
        tab.itemsRecycler.getChildAt(0).findViewById(R.id.iv_ringtone_play).performClick();
        // The play button becomes selected once playback is under way.
        LauncherBoot.until(() -> tab.itemsRecycler.getChildAt(0).findViewById(R.id.iv_ringtone_play).isSelected());
        assertTrue(tab.itemsRecycler.getChildAt(0).findViewById(R.id.iv_ringtone_play).isSelected());
        // A WAV file starts with RIFF at byte 0 and WAVE at byte 8, with the chunk size in
        // between, so these two reads show a real tone was fetched.
        assertEquals("RIFF", new String(fetched[0], 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WAVE", new String(fetched[0], 8, 4, StandardCharsets.US_ASCII));
    }
}
