/*
 * Exercises the wallpaper gallery reached from home's Customise icon, with a LocalStoreServer
 * started for each test serving the listing endpoints, the files and a picture drawn in
 * LocalStoreServer.PNG_COLOUR. openGallery pauses and stops home, and applyFirstTile drives a
 * tile's detail screen, passes each result back by hand, then restarts and resumes that same home.
 * Views are checked by drawing them and sampling one pixel, so a view counts as showing the served
 * picture when its centre matches that colour. The home controller is a field, so a test can
 * destroy home and start a fresh one to check what was kept.
 */
package com.calroro.maclauncher.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.activity.CustomiseActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import desktop.CustomViews.ParallaxView;
import desktop.CustomViews.ThreeDWallpaperView;
import desktop.CustomViews.VideoWallpaperView;
import unnamed.DesktopItemView;
import unnamed.LocalStoreServer;

/** The wallpaper gallery (Customise -> Wallpapers) with the store stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGalleryTest {
    private Application app;
    /**
     * Started before each test and stopped after it; tests read its request counts and its
     * baseUrl.
     */
    private LocalStoreServer server;
    /**
     * Null until startHome runs; openGallery reuses it, so repeated applyFirstTile calls within a
     * test go through one home.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        app = LauncherBoot.installApps();
        server = LocalStoreServer.start(app);
    }

    @After
    public void tearDown() {
        // The server is stopped before the database is dropped.
        server.stop();
        LauncherBoot.dropDatabase(app);
    }

    /** Home from the HOME intent, as a (re)started launcher. */
    private MainActivity startHome() throws Exception {
        home = LauncherBoot.startHome(app);
        return home.get();
    }

    /** Home's Customise icon tapped, then the Customise screen's Wallpapers row; home goes to the background. */
    private WallpapersActivity openGallery() throws Exception {
        // Home is only started when there is none yet, so later calls keep the same controller.
        if (home == null) startHome();
        MainActivity activity = home.get();
        HomeScreenView page = (HomeScreenView) ((ViewPager) activity.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        DesktopItemView customise = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            // The Customise icon is matched by its item's package name, not by its label; without
            // a break, the last match on the page is kept.
            if (child instanceof DesktopItemView && "launcher_customise".equals(((DesktopItemView) child).getItem().packageName)) {
                customise = (DesktopItemView) child;
            }
        }
        customise.performClick();
        // Entries are consumed until the Customise start is reached; every entry here is expected
        // to name a component.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (!CustomiseActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
            // The first run's tour comes first.
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        // Same request code as the widget picker route, so the Customise screen reports back to
        // the same handler.
        assertEquals(86, started.requestCode);
        // Stopping home mirrors it leaving the front; applyFirstTile later restarts and resumes
        // it.
        home.pause().stop();
        CustomiseActivity customiseScreen = Robolectric.buildActivity(CustomiseActivity.class, started.intent).setup().get();
        RecyclerView rows = customiseScreen.findViewById(R.id.customise_list);
        // Adapter position 4 is taken as the Wallpapers row, and its view holder must already be
        // laid out, or this returns null.
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The gallery is started with a plain start, not for a result, so it is read from the
        // started-activity queue.
        Intent gallery = shadowOf(customiseScreen).getNextStartedActivity();
        assertEquals(WallpapersActivity.class.getName(), gallery.getComponent().getClassName());
        return Robolectric.buildActivity(WallpapersActivity.class, gallery).setup().get();
    }

    /**
     * The gallery on tab (0 Static, 1 Parallax, 2 Video, 3 3D): its first tile opens the detail screen,
     * whose Apply is pressed (a picture's target chosen from the list when target >= 0); the detail
     * screen's result goes back to the gallery, which closes, and home comes back to the front.
     */
    private MainActivity applyFirstTile(int tab, int target) throws Exception {
        WallpapersActivity gallery = openGallery();
        // Tab 0 is selected when the gallery opens, so only the other tabs need a click.
        if (tab > 0) gallery.tabLayout.getTabAt(tab).view.performClick();
        // Loading must be over and at least one tile laid out before the first tile can be
        // clicked.
        LauncherBoot.until(() -> !gallery.isLoading && gallery.wallpapersList.getChildCount() > 0);
        gallery.wallpapersList.getChildAt(0).performClick();
        // The gallery starts the detail screen for a result, and that result is handed back below.
        ShadowActivity.IntentForResult opened = shadowOf(gallery).getNextStartedActivityForResult();
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, opened.intent).setup().get();
        detail.findViewById(R.id.btn_apply).performClick();
        // A picture's Apply shows a list dialog, and target is the item index clicked in it;
        // moving wallpapers pass -1 because they show no dialog.
        if (target >= 0) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(target);
        LauncherBoot.until(detail::isFinishing);
        // Passing the detail screen's result back must make the gallery finish, which lets home be
        // brought back.
        shadowOf(gallery).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(gallery.isFinishing());
        // Restart then resume walks home back through the lifecycle as a return to the front
        // would.
        home.restart().resume();
        LauncherBoot.settle();
        return home.get();
    }

    /** The colour in the middle of a view as drawn. */
    private static int drawnColour(View view) {
        // The view must have been laid out; for a 1080 by 1920 view the sampled pixel is (540,
        // 960).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void eachTabLaysOutItsItems() throws Exception {
        WallpapersActivity gallery = openGallery();
        // One listing endpoint per tab, in tab order, so the tab index picks the path to count.
        String[] paths = {"/stock-wallpapers-api", "/parallax-wallpapers-api", "/video-wallpapers-api", "/threed-wallpapers-api"};
        for (int tab = 0; tab < paths.length; tab++) {
            if (tab > 0) gallery.tabLayout.getTabAt(tab).view.performClick();
            // The lambda needs an effectively final copy of the loop index.
            int asked = tab;
            // Exactly one request per endpoint is expected, so a tab that loaded twice would keep
            // this wait from ever being met; each listing gives 20 items.
            LauncherBoot.until(() -> server.requestCount(paths[asked]) == 1 && gallery.wallpapers.size() == 20
                    && gallery.wallpapersList.getChildCount() > 0);
            assertEquals(20, gallery.wallpaperAdapter.getItemCount());
            RecyclerView list = gallery.wallpapersList;
            // A nonzero list height and a shown, nonzero first tile prove the items are laid out,
            // not only held by the adapter.
            assertTrue(list.getHeight() > 0);
            View first = list.getChildAt(0);
            assertTrue(first.isShown() && first.getHeight() > 0);
        }
    }

    @Test
    public void aTileShowsTheServedPicture() throws Exception {
        WallpapersActivity gallery = openGallery();
        // The tile's picture arrives after the list is drawn, so the wait repeats until the centre
        // pixel has the served colour.
        LauncherBoot.until(() -> gallery.wallpapersList.getChildCount() > 0
                && drawnColour(gallery.wallpapersList.getChildAt(0)) == LocalStoreServer.PNG_COLOUR);
        assertEquals(LocalStoreServer.PNG_COLOUR, drawnColour(gallery.wallpapersList.getChildAt(0)));
    }

    /** The picture's four targets (Home, Lock, Both, Launcher only); home shows it, and again after a restart. */
    @Test
    public void applyOnEachTargetOfAPicture() throws Exception {
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Target 1 is Lock in the order Home, Lock, Both, Launcher only.
        MainActivity shown = applyFirstTile(0, 1);
        // Lock screen only: the lock wallpaper is set, home keeps its first run picture.
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        View wallpaper = shown.findViewById(R.id.iv_wallpaper_back);
        // Home's wallpaper view must still show something other than the served colour.
        assertTrue(drawnColour(wallpaper) != LocalStoreServer.PNG_COLOUR);

        // Launcher only: home shows it, the system wallpaper is left alone.
        applyFirstTile(0, 3);
        LauncherBoot.until(() -> drawnColour(wallpaper) == LocalStoreServer.PNG_COLOUR);
        assertEquals(LocalStoreServer.PNG_COLOUR, drawnColour(wallpaper));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Home screen, then both: the system wallpaper is set too.
        applyFirstTile(0, 0);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        applyFirstTile(0, 2);
        assertEquals(LocalStoreServer.PNG_COLOUR, drawnColour(wallpaper));

        // A destroyed home and a fresh start must still show the picture, so the choice is read
        // back from storage.
        home.pause().stop().destroy();
        View restarted = startHome().findViewById(R.id.iv_wallpaper_back);
        LauncherBoot.until(() -> drawnColour(restarted) == LocalStoreServer.PNG_COLOUR);
        assertEquals(LocalStoreServer.PNG_COLOUR, drawnColour(restarted));
    }

    /** Parallax, video and 3D applied from their tabs take home's wallpaper place in turn; the last is kept. */
    @Test
    public void movingWallpapersShowOnHome() throws Exception {
        // Tab 1 is parallax, and -1 skips the target dialog.
        MainActivity shown = applyFirstTile(1, -1);
        ParallaxView parallax = shown.findViewById(R.id.parallax_view);
        // The parallax view draws only after its top bitmap has loaded.
        LauncherBoot.until(() -> parallax.topBitmap != null);
        assertEquals(View.VISIBLE, parallax.getVisibility());
        assertEquals(LocalStoreServer.PNG_COLOUR, drawnColour(parallax));
        // The static wallpaper view must be hidden while a moving wallpaper shows.
        assertEquals(View.GONE, shown.findViewById(R.id.iv_wallpaper_back).getVisibility());

        applyFirstTile(2, -1);
        VideoWallpaperView video = shown.findViewById(R.id.video_wallpaper_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The video URL is built from the server's baseUrl plus the first video tile's file path.
        assertEquals(server.baseUrl + "/files/video-Nature-0.mp4", video.videoUrl);
        assertEquals(View.GONE, parallax.getVisibility());

        applyFirstTile(3, -1);
        // Applying 3D must hide the video view and clear its URL to null as well.
        assertEquals(View.GONE, video.getVisibility());
        assertNull(video.videoUrl);
        assert3dShown(shown);

        home.pause().stop().destroy();
        MainActivity restarted = startHome();
        // After destroy and a fresh start, 3D is the kept choice and parallax stays hidden.
        assert3dShown(restarted);
        assertEquals(View.GONE, restarted.findViewById(R.id.parallax_view).getVisibility());
    }

    private void assert3dShown(MainActivity shown) {
        ThreeDWallpaperView model = shown.findViewById(R.id.threed_wallpaper_view);
        assertEquals(View.VISIBLE, model.getVisibility());
        // Only the prefix up to the "|" is checked, and the key is passed as the message so a
        // failure shows its actual value.
        assertTrue(model.loadedKey, model.loadedKey.startsWith(server.baseUrl + "/files/threed-Nature-0.glb|"));
        // The WebView's last loaded page must contain "setOrbit".
        assertTrue(shadowOf(model.webView).getLastLoadDataWithBaseURL().data.contains("setOrbit"));
    }
}
