package com.calroro.maclauncher.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.CustomiseActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.DesktopItemView;
import unnamed.LocalStoreServer;

/** The wallpaper gallery (Customise -> Wallpapers) with the store stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGalleryTest {
    private Application app;
    private LocalStoreServer server;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String[] a : LauncherBoot.APPS) {
            LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), a[0], a[1]);
        }
        server = LocalStoreServer.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
        FileExplorerApp.getDatabase().close();
        app.deleteDatabase("app_database");
    }

    /** Home from the HOME intent; its Customise icon tapped, then the Customise screen's Wallpapers row. */
    private WallpapersActivity openGallery() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        LauncherBoot.settle();
        MainActivity activity = home.get();
        HomeScreenView page = (HomeScreenView) ((ViewPager) activity.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        DesktopItemView customise = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && "launcher_customise".equals(((DesktopItemView) child).getItem().packageName)) {
                customise = (DesktopItemView) child;
            }
        }
        customise.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (!CustomiseActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
            // The first run's tour comes first.
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(86, started.requestCode);
        home.pause().stop();
        CustomiseActivity customiseScreen = Robolectric.buildActivity(CustomiseActivity.class, started.intent).setup().get();
        RecyclerView rows = customiseScreen.findViewById(R.id.customise_list);
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent gallery = shadowOf(customiseScreen).getNextStartedActivity();
        assertEquals(WallpapersActivity.class.getName(), gallery.getComponent().getClassName());
        return Robolectric.buildActivity(WallpapersActivity.class, gallery).setup().get();
    }

    /** The colour in the middle of a view as drawn. */
    private static int drawnColour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void eachTabLaysOutItsItems() throws Exception {
        WallpapersActivity gallery = openGallery();
        String[] paths = {"/stock-wallpapers-api", "/parallax-wallpapers-api", "/video-wallpapers-api", "/threed-wallpapers-api"};
        for (int tab = 0; tab < paths.length; tab++) {
            if (tab > 0) gallery.tabLayout.getTabAt(tab).view.performClick();
            int asked = tab;
            LauncherBoot.until(() -> server.requestCount(paths[asked]) == 1 && gallery.wallpapers.size() == 20
                    && gallery.wallpapersList.getChildCount() > 0);
            assertEquals(20, gallery.wallpaperAdapter.getItemCount());
            RecyclerView list = gallery.wallpapersList;
            assertTrue(list.getHeight() > 0);
            View first = list.getChildAt(0);
            assertTrue(first.isShown() && first.getHeight() > 0);
        }
    }

    @Test
    public void aTileShowsTheServedPicture() throws Exception {
        WallpapersActivity gallery = openGallery();
        LauncherBoot.until(() -> gallery.wallpapersList.getChildCount() > 0
                && drawnColour(gallery.wallpapersList.getChildAt(0)) == LocalStoreServer.PNG_COLOUR);
        assertEquals(LocalStoreServer.PNG_COLOUR, drawnColour(gallery.wallpapersList.getChildAt(0)));
    }
}
