/*
 * Robolectric tests of the way into the games list, and of the daily word round. openGames starts
 * home, consumes the intro it launches, polls until the Explore icon is on the desktop page, and
 * follows the Explore list's last row to GamesActivity; the other game tests open games through it
 * too. The tests check that the list drops games a device without a touch screen cannot play, and
 * that the daily round keeps its word and played rows when it is opened again.
 */
package com.calroro.maclauncher.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.DesktopItemView;
import unnamed.Game;
import unnamed.WordPickerView;

/** The games from home: the Explore item's games row opens the games list through home's games item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesHomeTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** Home from the HOME intent; Explore tapped on the desktop; its games row tapped: the games list. */
    static GamesActivity openGames(Application app) throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        // Home launches the intro on its first start; taking it off the started queue here is what
        // lets the next read return Explore.
        assertEquals(IntroActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        HomeScreenView page = (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        DesktopItemView[] explore = new DesktopItemView[1];
        // Desktop icons are placed after start, so the test polls until the Explore icon appears;
        // the array carries it out of the lambda.
        LauncherBoot.until(() -> (explore[0] = iconOf(page, app.getString(R.string.explore_title))) != null);
        explore[0].performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), started.getComponent().getClassName());
        ExploreActivity exploreScreen = Robolectric.buildActivity(ExploreActivity.class, started).setup().get();
        ListView tools = (ListView) ((ViewGroup) exploreScreen.findViewById(android.R.id.content)).getChildAt(0);
        tools.setSelection(tools.getCount() - 1); // scrolled down to the games row under the tools
        // Idling the main looper lets the list lay out at its new position, so its last child is
        // the games row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View gamesRow = tools.getChildAt(tools.getChildCount() - 1);
        assertEquals(app.getString(R.string.games), ((TextView) gamesRow).getText().toString());
        gamesRow.performClick();
        Intent games = shadowOf(home).getNextStartedActivity();
        assertNotNull(games);
        assertEquals(GamesActivity.class.getName(), games.getComponent().getClassName());
        return Robolectric.buildActivity(GamesActivity.class, games).setup().get();
    }

    static DesktopItemView iconOf(HomeScreenView page, String name) {
        // Only direct children of the page are checked, matched by their item's name. It returns
        // null while no such icon is placed, which the caller's poll relies on.
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    @Test
    public void exploresGamesRowOpensTheGamesList() throws Exception {
        // A device without a touch screen: the games played by dragging are left out of the list.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.touchscreen", false);
        GamesActivity games = openGames(app);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        List<String> playable = new ArrayList<>();
        // The expected titles are those of every Game whose isAvailable holds on this screen, in
        // enum order; without a touch screen at least one must drop out.
        for (Game game : Game.values()) {
            if (game.isAvailable(games)) playable.add(games.getString(game.titleRes));
        }
        assertTrue(playable.size() < Game.values().length);
        List<Object> shown = new ArrayList<>();
        // Only adapter rows between the headers and the footers are games, and they must match the
        // expected titles in the same order.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            shown.add(list.getAdapter().getItem(i));
        }
        assertEquals(playable, shown);
    }

    /** Today's word above the games list: the daily round, whose rows come back when it is opened again. */
    private static WordPickerView openDaily(GamesActivity games) throws Exception {
        find(games.getWindow().getDecorView(), games.getString(R.string.g_daily)).performClick();
        Intent started = shadowOf(games).getNextStartedActivity();
        // The daily entry must start Words with daily set to true; the board is ready once it has
        // chosen its answer.
        assertEquals(Game.WORDS.name(), started.getStringExtra("game"));
        assertTrue(started.getBooleanExtra("daily", false));
        GameActivity screen = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        WordPickerView words = (WordPickerView) screen.board;
        LauncherBoot.until(() -> words.answer != null);
        return words;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void todaysWordIsTheDailyRoundAndKeepsItsRowsForTheDay() throws Exception {
        GamesActivity games = openGames(app);
        WordPickerView words = openDaily(games);
        // The daily board reports mode 0.
        assertEquals(0, words.mode);
        // A guess that surely differs from the answer, so one unsolved row is kept; word_game
        // stores the rows as a string, here exactly that one guess.
        String guess = words.answer.equals("APPLE") ? "ZEBRA" : "APPLE";
        GameActivity screen = (GameActivity) words.getContext();
        for (char c : guess.toCharArray()) find(screen.controls, String.valueOf(c)).performClick();
        find(screen.controls, screen.getString(R.string.g_key_enter)).performClick();
        assertEquals(guess, app.getSharedPreferences("word_game", 0).getString("rows", ""));
        // This screen is finished and the daily round opened again from the same games list; it
        // must replay the stored row onto the same answer.
        screen.finish();

        // opened again the same day: the same word, the row played back
        WordPickerView again = openDaily(games);
        assertEquals(words.answer, again.answer);
        assertEquals(1, again.rows.size());
        assertEquals(guess, again.rows.get(0));
    }
}
