/*
 * Robolectric tests that play each game on its own board view, starting from the games list
 * reached from home. open() taps the game's row and builds the GameActivity it starts; press
 * clicks a key by its label in the controls, and touch sends a down/up pair to the board and runs
 * the main looper. Each test then reads state the views expose (answer, rows, cells, tiles,
 * finished, pending) and the scores kept in the game_scores, hangman, game_times and PlayerApi
 * preferences. Several steps poll with LauncherBoot.until because results are recorded on
 * GameStats.executor after the move that caused them.
 */
package com.calroro.maclauncher.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Semaphore;

import unnamed.ColorGridView;
import unnamed.Game;
import unnamed.GameStats;
import unnamed.HangmanView;
import unnamed.PlayerApi;
import unnamed.SlideView;
import unnamed.TileView;
import unnamed.WordPickerView;

/** Each game of the games list played a few moves on its own views; a finished round is recorded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
    private Application app;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        // a phone: the drag games are listed too
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.touchscreen", true);
        // Every app in LauncherBoot.APPS is installed on the shadow package manager, so home has
        // its desktop before any test opens it.
        for (String[] a : LauncherBoot.APPS) {
            LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), a[0], a[1]);
        }
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** The game's row tapped in the games list reached from home; the game screen it starts. */
    private ActivityController<GameActivity> open(Game game) throws Exception {
        GamesActivity games = GamesHomeTest.openGames(app);
        ListView list = (ListView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        // Every row is scanned and the one showing the game's title is clicked. If none matches,
        // nothing starts and the extra check below throws on a null intent.
        for (int i = 0; i < list.getCount(); i++) {
            if (app.getString(game.titleRes).equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        Intent started = shadowOf(games).getNextStartedActivity();
        assertEquals(game.name(), started.getStringExtra("game"));
        // setup() takes the activity to resumed and visible, which the boards need before their
        // size is used for touches.
        return Robolectric.buildActivity(GameActivity.class, started).setup();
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

    private static void press(GameActivity screen, String key) {
        // Keys are searched only inside the controls view, so a matching text elsewhere on screen
        // is never clicked instead.
        find(screen.controls, key).performClick();
    }

    /** A touch on the board: down at (x, y), up at (toX, toY). */
    private static void touch(View board, float x, float y, float toX, float toY) throws Exception {
        // Both events share one down time and the up comes 80 ms later; idling the main looper
        // runs whatever the touch posted before the caller asserts.
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int best(Game game) {
        // The best score per game as kept in game_scores, or -1 when none has been recorded yet.
        return app.getSharedPreferences("game_scores", 0).getInt("best_" + game.name(), -1);
    }

    @Test
    public void wordsGuessesOnTheKeysFindTheWordAndTheRoundIsRecorded() throws Exception {
        ActivityController<GameActivity> controller = open(Game.WORDS);
        GameActivity screen = controller.get();
        WordPickerView words = (WordPickerView) screen.board;
        LauncherBoot.until(() -> words.answer != null);
        // A five-letter guess that surely differs from the answer, so the first row is a miss: one
        // row, round not finished.
        String wrong = words.answer.equals("APPLE") ? "ZEBRA" : "APPLE";
        for (char c : wrong.toCharArray()) press(screen, String.valueOf(c));
        press(screen, screen.getString(R.string.g_key_enter));
        assertEquals(1, words.rows.size());
        assertFalse(words.finished);
        for (char c : words.answer.toCharArray()) press(screen, String.valueOf(c));
        press(screen, screen.getString(R.string.g_key_enter));
        assertTrue(words.solved);
        // Solved on the second row: the status starts with the won text and holds the round score
        // formatted with 5 and 5, the best is 5, and the player's progress JSON records 5 for
        // WORDS once its write lands.
        LauncherBoot.until(() -> screen.statusView.getText().toString().startsWith(screen.getString(R.string.g_round_won)));
        assertTrue(screen.statusView.getText().toString().contains(screen.getString(R.string.g_round_score, 5, 5)));
        assertEquals(5, best(Game.WORDS));
        LauncherBoot.until(() -> PlayerApi.prefs(app).getString("player", "").contains("progress"));
        assertEquals(5, new JSONObject(PlayerApi.prefs(app).getString("player", "{}")).getJSONObject("progress").getInt("WORDS"));

        // back opens the pause menu, back again closes it; Leave ends the screen and its time is kept
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, screen.menuOverlay.rootView.getVisibility());
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, screen.menuOverlay.rootView.getVisibility());
        screen.getOnBackPressedDispatcher().onBackPressed();
        find(screen.menuOverlay.rootView, screen.getString(R.string.g_leave)).performClick();
        assertTrue(screen.isFinishing());
        // After pause the time spent shows up in game_times: the poll waits for a positive
        // g_WORDS, then one session and a t_WORDS entry are expected.
        controller.pause();
        SharedPreferences times = app.getSharedPreferences("game_times", 0);
        LauncherBoot.until(() -> times.getFloat("g_WORDS", 0f) > 0f);
        assertEquals(1, times.getInt("sessions", 0));
        assertTrue(times.contains("t_WORDS"));
    }

    @Test
    public void hangmanLettersRescueAWordAndSixMissesLoseTheNext() throws Exception {
        GameActivity screen = open(Game.HANGMAN).get();
        HangmanView hangman = (HangmanView) screen.board;
        LauncherBoot.until(() -> hangman.word != null);
        // Pressing every letter of the word rescues it, and the title then shows the rescued text.
        for (char c : hangman.word.toCharArray()) press(screen, String.valueOf(c));
        LauncherBoot.until(() -> hangman.rescued);
        assertEquals(screen.getString(R.string.g_hangman_rescued), hangman.title);
        String first = hangman.word;
        // A tap on the rescued board moves on to the next word and clears rescued.
        touch(hangman, 10, 10, 10, 10);
        assertFalse(hangman.rescued);
        Semaphore held = new Semaphore(0);
        // A task that blocks on the semaphore is queued on GameStats.executor first, so the lost
        // word's recording, queued behind it, cannot run yet; the revealed word is checked in the
        // title while the executor is held.
        GameStats.executor.execute(held::acquireUninterruptibly);
        loseWord(screen, hangman);
        assertEquals(screen.getString(R.string.g_hangman_was, hangman.word), hangman.title);
        held.release();
        // After release, the test waits on an empty task submitted last before reading scores. One
        // rescued word and then a loss makes the streak's best 1, in both game_scores and the
        // hangman preferences.
        GameStats.executor.submit(() -> { }).get();
        assertEquals(1, best(Game.HANGMAN));
        assertEquals(1, app.getSharedPreferences("hangman", 0).getInt("best", 0));
        assertNotEquals("", first);
        // The best is written, the lost word's card not yet run: a tap starts a new streak on the same
        // board, the late card doesn't end it, and its loss after two rescued words is recorded too.
        touch(hangman, 10, 10, 10, 10);
        assertFalse(hangman.finished);
        // Two more words rescued, each followed by a tap to the next, then a loss, so this
        // streak's best of 2 replaces the earlier 1.
        for (int word = 0; word < 2; word++) {
            for (char c : hangman.word.toCharArray()) press(screen, String.valueOf(c));
            LauncherBoot.until(() -> hangman.rescued);
            touch(hangman, 10, 10, 10, 10);
        }
        loseWord(screen, hangman);
        LauncherBoot.until(() -> screen.statusView.getText().toString().startsWith(screen.getString(R.string.g_round_over)));
        assertEquals(2, best(Game.HANGMAN));
    }

    /** Six letters the word lacks: the word is lost. */
    private static void loseWord(GameActivity screen, HangmanView hangman) throws Exception {
        // Letters from A to Z that the word lacks are pressed until MAX_MISSES of them have been
        // pressed. The rest of the test presses the word's own characters as key labels, so the
        // word shares the upper case of this range.
        int misses = 0;
        for (char c = 'A'; c <= 'Z' && misses < HangmanView.MAX_MISSES; c++) {
            if (hangman.word.indexOf(c) < 0) {
                press(screen, String.valueOf(c));
                misses++;
            }
        }
        LauncherBoot.until(() -> hangman.finished);
    }

    @Test
    public void colorGridCellsTakeOnlyTheirOwnColour() throws Exception {
        GameActivity screen = open(Game.COLOR_GRID).get();
        ColorGridView grid = (ColorGridView) screen.board;
        LauncherBoot.until(() -> grid.ready);
        // The board is square, with side = ceil(sqrt(cells)): 16 cells give 4 per side, and each
        // cell's edge is the board's shorter side divided by that.
        int side = (int) Math.ceil(Math.sqrt(grid.filled.length));
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / (float) side;
        // Keys are colour indices plus one, and this picks the colour after cell 0's own, wrapping
        // around. With 4 colours and a solution of 3 for cell 0, (3+1)%4+1 gives key 1 instead of
        // 4, so the tap must leave the cell empty.
        press(screen, String.valueOf((grid.solution[0] + 1) % grid.colors.length + 1));
        touch(grid, cell / 2, cell / 2, cell / 2, cell / 2);
        assertFalse(grid.filled[0]);
        for (int i = 0; i < grid.filled.length; i++) {
            press(screen, String.valueOf(grid.solution[i] + 1));
            // Cell i's centre is column i % side and row i / side, each plus half a cell; with
            // side 4, cell 6 is at (2.5, 1.5) cells.
            float x = (i % side + 0.5f) * cell;
            float y = (i / side + 0.5f) * cell;
            touch(grid, x, y, x, y);
            assertTrue(grid.filled[i]);
        }
        assertTrue(grid.won);
        // The best equals the cell count, one point per filled cell as the test expects, and the
        // screen moves to colour level 2.
        LauncherBoot.until(() -> best(Game.COLOR_GRID) == grid.filled.length);
        assertEquals(2, screen.colorLevel);
    }

    @Test
    public void slideTilesMoveOnlyIntoTheGap() throws Exception {
        GameActivity screen = open(Game.SLIDE).get();
        SlideView slide = (SlideView) screen.board;
        float cell = Math.min(slide.getWidth(), slide.getHeight()) / (float) SlideView.SIDE;
        int gap = slide.gapIndex();
        // far is a corner away from the gap: the last cell when the gap is cell 0, otherwise cell
        // 0. The no-move check runs only when besideGap says far is not next to the gap.
        int far = gap == 0 ? SlideView.SIDE * SlideView.SIDE - 1 : 0;
        int[] before = slide.tiles.clone();
        if (!SlideView.besideGap(far, gap)) {
            touch(slide, (far % 3 + 0.5f) * cell, (far / 3 + 0.5f) * cell, (far % 3 + 0.5f) * cell, (far / 3 + 0.5f) * cell);
            assertEquals(0, slide.moves);
        }
        // A neighbour of the gap in the same row: the left one unless the gap is in the first
        // column, then the right one. Gap 3 gives 4, gap 5 gives 4.
        int beside = gap % 3 > 0 ? gap - 1 : gap + 1;
        int tile = slide.tiles[beside];
        touch(slide, (beside % 3 + 0.5f) * cell, (beside / 3 + 0.5f) * cell, (beside % 3 + 0.5f) * cell, (beside / 3 + 0.5f) * cell);
        assertEquals(1, slide.moves);
        // One move: that tile now sits where the gap was, its old cell holds 0 as the new gap, and
        // the gap cell no longer holds what it did before.
        assertEquals(tile, slide.tiles[gap]);
        assertEquals(0, slide.tiles[beside]);
        assertNotEquals(before[gap], slide.tiles[gap]);
    }

    @Test
    public void tileSwipesJoinEqualTilesAndABoardWithNoMoveEndsTheRound() throws Exception {
        GameActivity screen = open(Game.TILES).get();
        TileView tiles = (TileView) screen.board;
        // Row 0 holds two 2s at its ends with empty cells between; every other cell is empty.
        int[] start = {2, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        System.arraycopy(start, 0, tiles.cells, 0, 16);
        float size = Math.min(tiles.getWidth(), tiles.getHeight());
        // A drag from 90% to 10% of the width along the middle is a left swipe. The 2s slide
        // together and join into a 4 at cell 0, scoring 4, and one new tile is added, so two tiles
        // are on the board.
        touch(tiles, size * 0.9f, size / 2, size * 0.1f, size / 2);
        assertEquals(4, tiles.cells[0]);
        assertEquals(4, tiles.score);
        int tilesOnBoard = 0;
        for (int v : tiles.cells) if (v != 0) tilesOnBoard++;
        assertEquals(2, tilesOnBoard);

        // a board that a swipe to the right fills with no two equal tiles side by side
        int[] stuck = {8, 16, 8, 16, 16, 8, 16, 8, 8, 16, 8, 16, 8, 16, 8, 0};
        System.arraycopy(stuck, 0, tiles.cells, 0, 16);
        // A left-to-right swipe: the bottom row 8,16,8,0 slides to 0,8,16,8 and the freed cell 12
        // takes the new tile. No move is left, so the round ends, and with no join on this swipe
        // the best stays at the 4 scored above.
        touch(tiles, size * 0.1f, size / 2, size * 0.9f, size / 2);
        assertTrue(tiles.finished);
        LauncherBoot.until(() -> screen.statusView.getText().toString().startsWith(screen.getString(R.string.g_round_over)));
        // pending is false once the finished round has been recorded.
        assertFalse(tiles.pending);
        assertEquals(4, best(Game.TILES));
    }

    @Test
    public void backClosesTheSidePanelFirstAndANewRoundDropsTheLastRoundsCard() throws Exception {
        GameActivity screen = open(Game.WORDS).get();
        // More opens the side panel; a single back must close only that panel, without opening the
        // pause menu.
        find(screen.getWindow().getDecorView(), screen.getString(R.string.g_more)).performClick();
        assertEquals(View.VISIBLE, screen.sidePanel.panelView.getVisibility());
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, screen.sidePanel.panelView.getVisibility());
        assertEquals(View.GONE, screen.menuOverlay.rootView.getVisibility());

        WordPickerView words = (WordPickerView) screen.board;
        LauncherBoot.until(() -> words.answer != null);
        for (char c : words.answer.toCharArray()) press(screen, String.valueOf(c));
        press(screen, screen.getString(R.string.g_key_enter));
        // Pause, New round before the finished round's card is back
        find(screen.getWindow().getDecorView(), screen.getString(R.string.pause)).performClick();
        find(screen.menuOverlay.rootView, screen.getString(R.string.g_new_round)).performClick();
        // New round puts a fresh board in place while the old one's result is still being
        // recorded. The best still reaches 6 for the first-row solve, the old board stops pending,
        // and the status stays blank instead of showing the late result.
        assertNotEquals(words, screen.board);
        LauncherBoot.until(() -> best(Game.WORDS) == 6);
        LauncherBoot.until(() -> !words.pending);
        assertFalse(words.pending);
        assertEquals("", screen.statusView.getText().toString());
    }
}
