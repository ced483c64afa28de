package com.calroro.maclauncher.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.IntroActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.tools.ExploreActivity;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DesktopItemView;
import unnamed.Game;

/** The games from home: the Explore item's games row opens the games list through home's games item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesHomeTest {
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

    /** Home from the HOME intent; Explore tapped on the desktop; its games row tapped: the games list. */
    static GamesActivity openGames(Application app) throws Exception {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
        LauncherBoot.settle();
        assertEquals(IntroActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        HomeScreenView page = (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        DesktopItemView[] explore = new DesktopItemView[1];
        LauncherBoot.until(() -> (explore[0] = iconOf(page, app.getString(R.string.explore_title))) != null);
        explore[0].performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), started.getComponent().getClassName());
        ExploreActivity exploreScreen = Robolectric.buildActivity(ExploreActivity.class, started).setup().get();
        ListView tools = (ListView) ((ViewGroup) exploreScreen.findViewById(android.R.id.content)).getChildAt(0);
        View gamesRow = tools.getChildAt(tools.getChildCount() - 1);
        assertEquals(app.getString(R.string.games), ((TextView) gamesRow).getText().toString());
        gamesRow.performClick();
        Intent games = shadowOf(home).getNextStartedActivity();
        assertNotNull(games);
        assertEquals(GamesActivity.class.getName(), games.getComponent().getClassName());
        return Robolectric.buildActivity(GamesActivity.class, games).setup().get();
    }

    static DesktopItemView iconOf(HomeScreenView page, String name) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    @Test
    public void exploresGamesRowOpensTheGamesList() throws Exception {
        GamesActivity games = openGames(app);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        int playable = 0;
        for (Game game : Game.values()) {
            if (game.isAvailable(games)) playable++;
        }
        assertEquals(playable, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
