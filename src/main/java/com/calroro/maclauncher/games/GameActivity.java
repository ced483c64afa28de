/*
 * Runs one game round after round. newRound builds the board view and its controls, moves report
 * through onMove, and a finished round goes to recordRound, whose card comes back through the
 * board's result callback to showRound. Word lists and colour levels are prepared on short-lived
 * threads and posted back with a generation number; scores and play times are written on
 * GameStats.executor. board is replaced by every new round, and each round's callback checks it by
 * identity. onResume and onPause mark the span added to game_times.
 */
package com.calroro.maclauncher.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.themestime.mac.ui.launcher.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallbackHolder;
import unnamed.BackPressHandler;
import unnamed.ColorGridView;
import unnamed.DeferredActionRunnable;
import unnamed.DispatchRunnable;
import unnamed.Game;
import unnamed.GameController;
import unnamed.GameMenu;
import unnamed.GamePanel;
import unnamed.GameSession;
import unnamed.GameStats;
import unnamed.GameTask;
import unnamed.GenerationView;
import unnamed.HangmanView;
import unnamed.OnlineClient;
import unnamed.ResultCallback;
import unnamed.RoundResult;
import unnamed.ScoreKind;
import unnamed.SlideView;
import unnamed.SoundPlayer;
import unnamed.TileView;
import unnamed.WordBank;
import unnamed.WordPickerView;

/**
 * One game full screen, the game named by the "game" extra ("daily": today's round; a score
 * challenge joined on ChallengesActivity brings its score to beat). The board is the game's view;
 * the word games are played on the letter keys under it, the colour grid with its palette, the
 * others by taps and swipes on the board. A finished round is recorded off the main thread (best
 * score, the player's progress on the games server) and its card comes back to the board
 * (DeferredActionRunnable for the tile board); the time played goes to the game_times preferences
 * the home games tip reads. Back opens the pause menu (menuOverlay) or closes it; the side panel
 * (sidePanel) holds challenges and online play. A LAN partner's lines reach the running game
 * through holder.controller.messageSink (DispatchTask kind 6, on the main thread).
 */
public class GameActivity extends ComponentActivity {
    /** Read by the tasks that touch this class first, so its statics are set up before they run. */
    public static int initMarker;

    public GameSession holder;
    public Game game;
    /**
     * The current round's board, replaced by every newRound; several handlers cast it to the
     * game's view type.
     */
    public GenerationView board;
    public GameMenu menuOverlay;
    public GamePanel sidePanel;
    public TextView statusView;
    public FrameLayout boardFrame;
    public LinearLayout controls;
    public SoundPlayer sounds;
    /**
     * Shuffles the slide board; colour grid levels use their own Random on their worker thread.
     */
    public final Random random = new Random();
    /** The colour grid's level, one up after each solved board. */
    public int colorLevel = 1;
    /** The round's result was handed to the recorder. */
    public boolean roundRecorded;
    /** The challenge this game was opened for: the score to beat and who set it (score -1: none). */
    public long challengeScore = -1;
    public String challengeName;
    /**
     * elapsedRealtime of the last onResume, where the time that onPause adds begins.
     */
    public long resumedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("game");
        try {
            // An unknown name throws IllegalArgumentException and a missing extra throws
            // NullPointerException; both are RuntimeExceptions, so the screen closes and game
            // stays null.
            game = Game.valueOf(name);
        } catch (RuntimeException e) {
            finish();
            return;
        }
        setTitle(game.titleRes);
        // Without the extra it stays -1, and no challenge text is shown.
        challengeScore = getIntent().getLongExtra("challenge_score", -1);
        challengeName = getIntent().getStringExtra("challenge_name");
        holder = new GameSession(game.name(), getIntent().getBooleanExtra("daily", false));
        sounds = new SoundPlayer(this, ScoreKind.WIN, ScoreKind.LOSE, ScoreKind.NEW_BEST, ScoreKind.BUTTON);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(getColor(R.color.game_background));
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(game.titleRes);
        title.setTextSize(20);
        title.setTextColor(getColor(R.color.game_text));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button more = new Button(this);
        more.setText(R.string.g_more);
        more.setOnClickListener(v -> sidePanel.show());
        bar.addView(more);
        Button pause = new Button(this);
        pause.setText(R.string.pause);
        pause.setOnClickListener(v -> runAction(new GameTask(this, (byte) 4)));
        bar.addView(pause);
        column.addView(bar);
        statusView = new TextView(this);
        statusView.setTextColor(getColor(R.color.game_text));
        column.addView(statusView);
        boardFrame = new FrameLayout(this);
        column.addView(boardFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        controls = new LinearLayout(this);
        controls.setOrientation(LinearLayout.VERTICAL);
        column.addView(controls);
        root.addView(column);
        menuOverlay = new GameMenu(this);
        root.addView(menuOverlay.rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sidePanel = new GamePanel(this);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                Math.round(240 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
        root.addView(sidePanel.panelView, panelParams);
        setContentView(root);

        // Each line the controller produces replaces the status text.
        holder.controller = new GameController(line -> statusView.setText(line));
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, (byte) 0));
        // added later, so it answers first while enabled: only while the side panel shows
        sidePanel.backHandler = new BackPressHandler(this, (byte) 1);
        getOnBackPressedDispatcher().addCallback(this, sidePanel.backHandler);
        // The first round starts at once, and the session is counted once per screen, not once per
        // round.
        newRound();
        recordSession();
    }

    /** A menu or back action; the side panel, when open, closes first. */
    public final void runAction(Runnable action) {
        if (isFinishing()) {
            return;
        }
        if (sidePanel.panelView.getVisibility() == View.VISIBLE) {
            sidePanel.close(action, false);
        } else {
            action.run();
        }
    }

    /** A new round of the game on a new board. */
    public final void newRound() {
        // A fresh board has not been recorded, so its first finish is recorded.
        roundRecorded = false;
        boardFrame.removeAllViews();
        controls.removeAllViews();
        // With a challenge the status line starts with the score to beat; otherwise any earlier
        // round's card is cleared.
        statusView.setText(challengeScore >= 0 ? getString(R.string.g_challenge_to_beat, challengeName, challengeScore) : "");
        switch (game) {
            case WORDS: {
                // Daily play and free play pass 0 and 1 to the word board.
                WordPickerView words = new WordPickerView(this, holder.daily ? 0 : 1);
                board = words;
                addKeys(true);
                // Kind 12 makes the loader wrap the list in a WordBank; kind 16 passes the plain
                // list.
                loadWords(words, words.generation, (byte) 12);
                break;
            }
            case HANGMAN: {
                HangmanView hangman = new HangmanView(this, 0);
                board = hangman;
                addKeys(false);
                loadWords(hangman, hangman.nextGeneration(), (byte) 16);
                break;
            }
            case COLOR_GRID: {
                ColorGridView grid = new ColorGridView(this);
                board = grid;
                int generation = grid.nextGeneration();
                // The level is copied now, so a later colorLevel++ does not change the board being
                // built.
                int level = colorLevel;
                // The level is made on a new thread and posted back to the grid with the
                // generation taken before the thread started.
                new Thread(() -> grid.post(new DispatchRunnable(grid, generation, ColorGridView.makeLevel(level, new Random()), (byte) 24))).start();
                // The palette is built from the same level, so it offers exactly that level's
                // colour count.
                addPalette(grid, ColorGridView.colorCount(level));
                break;
            }
            case SLIDE: {
                SlideView slide = new SlideView(this);
                board = slide;
                slide.shuffle(random);
                break;
            }
            default: {
                TileView tiles = new TileView(this);
                board = tiles;
                tiles.start();
                break;
            }
        }
        board.moveListener = this::onMove;
        // Captured per round; the callback below compares it with the live board field.
        GenerationView current = board;
        board.resultCallback = new ResultCallback() {
            /** The card of a board a new round has replaced is dropped. */
            @Override
            public void onSuccess(Object result) {
                if (current == board) {
                    showRound((RoundResult) result);
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        };
        boardFrame.addView(board, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The words of the game read off the main thread, handed to the board for its round (DispatchRunnable 12 or 16). */
    public final void loadWords(GenerationView words, int generation, byte kind) {
        Context context = getApplicationContext();
        new Thread(() -> {
            List<String> list = Arrays.asList(context.getResources().getStringArray(R.array.game_word_list));
            // The same word list feeds both games; only the five-letter game gets it as a
            // WordBank.
            Object loaded = kind == 12 ? new WordBank(list) : list;
            words.post(new DispatchRunnable(words, generation, loaded, kind));
        }).start();
    }

    /** The letter keys under the board; the five-letter game also gets erase and enter. */
    public final void addKeys(boolean wordKeys) {
        String[] rows = {"QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            // Only WORDS passes true, so the WordPickerView casts in these keys always match the
            // board they act on.
            if (wordKeys && r == rows.length - 1) {
                row.addView(key(getString(R.string.g_key_erase), () -> ((WordPickerView) board).erase()), keyParams(1.5f));
            }
            for (char letter : rows[r].toCharArray()) {
                // Erase sits left and enter right of the bottom row, each 1.5 times the width of a
                // letter key.
                row.addView(key(String.valueOf(letter), () -> onLetter(letter)), keyParams(1f));
            }
            if (wordKeys && r == rows.length - 1) {
                row.addView(key(getString(R.string.g_key_enter), () -> ((WordPickerView) board).enter()), keyParams(1.5f));
            }
            controls.addView(row);
        }
    }

    public final void onLetter(char letter) {
        // Boards other than the two word games ignore letters.
        if (board instanceof WordPickerView) {
            ((WordPickerView) board).type(letter);
        } else if (board instanceof HangmanView) {
            ((HangmanView) board).guess(letter);
        }
    }

    public final Button key(String label, Runnable action) {
        Button key = new Button(this);
        key.setText(label);
        key.setAllCaps(false);
        // Minimum widths and padding are zeroed so that the weights alone divide the row;
        // otherwise ten letters could overflow a narrow screen.
        key.setMinWidth(0);
        key.setMinimumWidth(0);
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(v -> {
            // Every key plays the button sound at 0.6 volume before its action.
            sounds.play(ScoreKind.BUTTON, 0.6f);
            action.run();
        });
        return key;
    }

    public static LinearLayout.LayoutParams keyParams(float weight) {
        // Zero width with a weight lets LinearLayout share the row's width in proportion to the
        // weights.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
    }

    /** The colour grid's palette: one key per colour of the level, showing the hint number it paints. */
    public final void addPalette(ColorGridView grid, int count) {
        LinearLayout row = new LinearLayout(this);
        for (int i = 0; i < count; i++) {
            // A copy for the lambda, so each swatch selects its own colour index.
            int index = i;
            Button swatch = key(String.valueOf(i + 1), () -> grid.selected = index);
            // count must not exceed the length of ColorGridView.PALETTE.
            swatch.setBackgroundColor(ColorGridView.PALETTE[i]);
            swatch.setTextColor(Color.WHITE);
            row.addView(swatch, keyParams(1f));
        }
        controls.addView(row);
    }

    /** After each move: a finished round is recorded once (a new streak on the same board is a new round). */
    public final void onMove() {
        // Clearing the flag when the board is unfinished lets the next finish on the same board be
        // recorded again.
        if (!board.finished) roundRecorded = false;
        if (board.finished && !roundRecorded) {
            roundRecorded = true;
            if (board instanceof ColorGridView && board.won) {
                // A won colour grid raises the level before recording, so the next newRound builds
                // a harder grid.
                colorLevel++;
            }
            recordRound(board, board.score, board.won);
        }
    }

    /** The best score kept for this game. */
    public final int bestScore() {
        // Reads the key recordRound writes; it is 0 until a round of this game has been recorded.
        return getSharedPreferences("game_scores", MODE_PRIVATE).getInt("best_" + game.name(), 0);
    }

    /**
     * The round's score recorded off the main thread: the game's best and round count, the
     * player's progress (its best) to the games server; then the round's card goes back to the
     * board, unless a later round asked since.
     */
    public final void recordRound(GenerationView shown, int score, boolean won) {
        // The request number is bumped on the main thread; a card comes back only if no later
        // request has bumped it since.
        int request = ++shown.pendingRequestId;
        shown.pending = true;
        Context context = getApplicationContext();
        String key = game.name();
        GameStats.executor.execute(() -> {
            SharedPreferences scores = context.getSharedPreferences("game_scores", MODE_PRIVATE);
            int best = scores.getInt("best_" + key, 0);
            // Example: best 120 and score 150 set NEW_BEST and store 150; score 90 sets no flag
            // and leaves 120.
            int flags = score > best ? RoundResult.NEW_BEST : 0;
            // commit writes synchronously on the executor thread, before the online update is
            // sent.
            scores.edit().putInt("best_" + key, Math.max(best, score)).commit();
            try {
                OnlineClient.execute(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                }, new ActionCallbackHolder(context, new JSONObject().put(key, Math.max(best, score)), (byte) 21));
            } catch (JSONException e) {
                // a put with a String key and an int never fails
            }
            String title = context.getString(won ? R.string.g_round_won : R.string.g_round_over);
            String detail = context.getString(R.string.g_round_score, score, Math.max(best, score));
            if (challengeScore >= 0) {
                // A challenge counts as beaten only by a strictly higher score; equalling it
                // leaves it standing.
                detail = detail + "\n" + context.getString(score > challengeScore ? R.string.g_challenge_beaten : R.string.g_challenge_stands, challengeName, challengeScore);
            }
            // A new best's sound wins over the win sound, and the win sound over the lose sound.
            ScoreKind sound = flags != 0 ? ScoreKind.NEW_BEST : won ? ScoreKind.WIN : ScoreKind.LOSE;
            String text = detail;
            if (shown instanceof TileView) {
                // Tile boards get their card through DeferredActionRunnable kind 5; other boards
                // do the request check inline below.
                runOnUiThread(new DeferredActionRunnable(shown, request, flags, title, text, sound, (byte) 5));
            } else {
                runOnUiThread(() -> {
                    // A later recordRound on this board has changed the id, so this older card is
                    // dropped.
                    if (request == shown.pendingRequestId) {
                        shown.pending = false;
                        shown.onResult(flags, title, text, sound);
                    }
                });
            }
        });
    }

    /** The recorded round's card: its lines over the board, a new best named, its sound. */
    public final void showRound(RoundResult result) {
        if (isFinishing()) {
            return;
        }
        String text = result.title + "\n" + result.detail;
        // A new best adds one more line to the card.
        if ((result.flags & RoundResult.NEW_BEST) != 0) {
            text = text + "\n" + getString(R.string.g_new_best);
        }
        statusView.setText(text);
        sounds.play(result.sound, 1.0f);
    }

    /** A session of the game: counted, and the game marked as tried, for the home games tip. */
    public final void recordSession() {
        SharedPreferences times = getApplicationContext().getSharedPreferences("game_times", MODE_PRIVATE);
        String key = game.name();
        long now = System.currentTimeMillis();
        // The count is read and written on the executor; t_<game> and last_play are stamped with
        // the time the screen opened.
        GameStats.executor.execute(() -> times.edit().putInt("sessions", times.getInt("sessions", 0) + 1)
                .putLong("t_" + key, now).putLong("last_play", now).commit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    /**
     * The minutes played since the screen came up, added to the game's time (g_), its time in this
     * part of the day (p<bucket>_) and this hour of the week (h<hour>, Sunday 0:00 first).
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (game == null) {
            return;
        }
        // Example: resumed 90000 ms ago gives 1.5 minutes; the clamp keeps the added time from
        // going negative.
        float minutes = Math.max(0L, SystemClock.elapsedRealtime() - resumedAt) / 60000f;
        SharedPreferences times = getApplicationContext().getSharedPreferences("game_times", MODE_PRIVATE);
        String key = game.name();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // DAY_OF_WEEK is 1 for Sunday: Tuesday (3) at 14:00 gives (3 - 1) * 24 + 14 = 62.
        int hourOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - 1) * 24 + hour;
        String bucketKey = "p" + GameStats.hourBucket(hour) + "_" + key;
        long now = System.currentTimeMillis();
        // The keys and minutes are worked out on the main thread at the pause; the task only adds
        // them to the stored totals.
        GameStats.executor.execute(() -> times.edit().putFloat("g_" + key, times.getFloat("g_" + key, 0f) + minutes)
                .putFloat(bucketKey, times.getFloat(bucketKey, 0f) + minutes)
                .putFloat("h" + hourOfWeek, times.getFloat("h" + hourOfWeek, 0f) + minutes)
                .putLong("t_" + key, now).putLong("last_play", now).commit());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate closed the screen for an unknown game before creating the player.
        if (sounds != null) {
            sounds.release();
        }
    }
}
