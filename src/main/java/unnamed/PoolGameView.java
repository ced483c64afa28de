/*
 * Draws the table and holds the game's state: whose turn it is, each player's group and foul
 * count, the balls now (ballState) and the shot in progress. simulate is a pure static judge. It
 * compares the balls before a shot with the settled table the shot left (shot.ballSource). It
 * returns the group to assign, what pocketing the eight meant, a foul code and whether the shooter
 * keeps the table. The remaining methods are steps the rolling and judging code calls: messages,
 * fouls, queued ball moves, resetting for the next turn, respotting the cue ball and ending the
 * game.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.themestime.mac.ui.launcher.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Eight-ball pool for two players on one device (mode 3: one player practising, the turn never
 * changes). A shot worked out ahead (timeline) rolls in state 2: RefreshTask 27 plays its sounds
 * as they fall due, then judges it (simulate) against the balls before it (pendingBallState) and
 * hands the turn on. Groups per player: 0 open, 1 solids, 2 stripes.
 */
public final class PoolGameView extends GenerationView {
    public final SoundPlayer sounds;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int mode;
    /**
     * Indexed by player (turn): 0 open, 1 balls 1-7, 2 balls above 8.
     */
    public final int[] groups = new int[2];
    /**
     * Foul count per player, raised by addScore.
     */
    public final int[] fouls = new int[2];
    public final String[] names = new String[2];
    /**
     * nextTurn sets 0 and endGame sets 4.
     */
    public int state;
    public int turn;
    public BallState ballState = BallState.rack();
    public BallState pendingBallState;
    public ShotTimeline timeline;
    /**
     * The next timeline event to play; resetTurn sets it back to 0 together with clearing
     * pendingBallState.
     */
    public int eventIndex;
    public boolean breakShot = true;
    public boolean ballInHand;
    public boolean foulFlag;
    /** Hides the opening hint; null once the hint is done with. The hint shows until hintUntil. */
    public Runnable hintTimer;
    public long hintUntil;
    /** Changes that came in while a shot rolled, applied once it settled: {"b": ball, "x", "y"} each. */
    public JSONArray pendingActions;
    public String message;
    public long messageUntil;

    public PoolGameView(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.sounds = new SoundPlayer(context, ScoreKind.BALL_HIT, ScoreKind.MARBLE, ScoreKind.DISC_DROP, ScoreKind.WRONG, ScoreKind.WIN);
        // The timer only redraws. By the time it fires, messageUntil has passed, so onDraw drops
        // the hint text.
        this.hintTimer = this::invalidate;
        this.hintUntil = SystemClock.uptimeMillis() + 4000L;
        this.message = context.getString(R.string.g_pool_break_hint);
        this.messageUntil = this.hintUntil;
        postDelayed(this.hintTimer, 4000L);
    }

    /** Judges a settled shot by the eight-ball rules (see ShotResult). */
    public static ShotResult simulate(BallState before, ShotTimeline shot, int group, boolean breakShot) {
        BallState after = shot.ballSource;
        // Only a pocketing during this shot counts; an eight that was already down is ignored.
        boolean eightDown = after.pocketed[8] && !before.pocketed[8];
        // Judged on the table before the shot. cleared means the shooter had no group balls left
        // when shooting, which makes the eight their legal target.
        boolean cleared = group != 0 && groupCleared(before, group);
        int firstGroup = 0;
        boolean anyDown = false;
        boolean ownDown = false;
        // Ball 0 is the cue ball and 8 is handled apart. firstGroup takes the lowest-numbered
        // newly pocketed ball, since the loop counts upward, not the ball that dropped first.
        for (int ball = 1; ball < BallState.COUNT; ball++) {
            if (ball != 8 && after.pocketed[ball] && !before.pocketed[ball]) {
                int ballGroup = ball < 8 ? 1 : 2;
                anyDown = true;
                if (firstGroup == 0) {
                    firstGroup = ballGroup;
                }
                // On an open table, any pocketed ball counts as the shooter's own.
                if (group == 0 || ballGroup == group) {
                    ownDown = true;
                }
            }
        }
        // Foul codes in priority order, first match wins: 1 cue ball pocketed, 2 nothing hit, 3
        // wrong first contact, 4 nothing pocketed and no rail after contact.
        int foul = 0;
        if (after.pocketed[0]) {
            foul = 1;
        } else if (shot.firstHit < 0) {
            foul = 2;
        } else if (!breakShot && !(group == 0 ? shot.firstHit != 8 : cleared ? shot.firstHit == 8 : groupOf(shot.firstHit) == group)) {
            foul = 3;
        } else if (!anyDown && !eightDown && !shot.railAfterHit) {
            foul = 4;
        }
        // An open table takes a group only after a clean non-break shot that pocketed something.
        // For example: open table, balls 3 and 11 down, no foul gives group 1.
        int groupId = group == 0 && !breakShot && foul == 0 && firstGroup != 0 ? firstGroup : group;
        int outcome = 0;
        if (eightDown) {
            // When the eight drops, the outcome is 1 on a break without a scratch, 2 with the
            // group cleared and no foul, and 3 in every other case.
            outcome = breakShot && foul != 1 ? 1 : cleared && foul == 0 ? 2 : 3;
        }
        // The last flag is true only for a clean shot that pocketed one of the shooter's balls.
        return new ShotResult(groupId, outcome, foul, foul == 0 && ownDown);
    }

    public static int groupOf(int ball) {
        return ball == 0 || ball == 8 ? 0 : ball < 8 ? 1 : 2;
    }

    /** Every ball of the group is pocketed. */
    public static boolean groupCleared(BallState state, int group) {
        for (int ball = 1; ball < BallState.COUNT; ball++) {
            if (groupOf(ball) == group && !state.pocketed[ball]) {
                return false;
            }
        }
        return true;
    }

    public final void playSound(ScoreKind kind, float volume) {
        sounds.play(kind, volume);
    }

    /** A foul counted against the shooter, with its sound. */
    public final void addScore(ScoreKind kind) {
        // The foul is charged to turn, so this must be called before the turn passes to the other
        // player.
        fouls[turn]++;
        sounds.play(kind, 1.0f);
    }

    public final String formatString(Object[] args, int resId) {
        return text(args, resId);
    }

    public final String playerName(int player) {
        // Without a stored name the label uses a number counted from 1, so player 0 is shown as 1.
        return names[player] != null ? names[player] : text(new Object[]{player + 1}, R.string.g_pool_player);
    }

    public final String groupLabel(int group) {
        // Any group other than 1, including 0, gives the stripes label.
        return getContext().getString(group == 1 ? R.string.g_pool_solids : R.string.g_pool_stripes);
    }

    /** A message over the table for 2.5 s. */
    public final void showMessage(String text) {
        message = text;
        messageUntil = SystemClock.uptimeMillis() + 2500L;
        // The delayed redraw clears the text, since onDraw shows it only before messageUntil.
        postDelayed(this::invalidate, 2500L);
        invalidate();
    }

    /** Places the balls the queued changes name; a place that is not free is skipped. */
    public final void applyActions(JSONArray actions) {
        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.optJSONObject(i);
            if (action != null) {
                // A missing x or y reads as NaN, and a missing b reads as 0, the cue ball.
                ballState.moveBall((float) action.optDouble("x"), (float) action.optDouble("y"), action.optInt("b"));
            }
        }
    }

    /** The settled shot's leftovers dropped. */
    public final void resetTurn() {
        eventIndex = 0;
        pendingBallState = null;
    }

    /** The next shot (of the player whose turn it now is) can be aimed. */
    public final void nextTurn() {
        resetTurn();
        state = 0;
    }

    /** The cue ball back on the head string, on the spot or the nearest free place to it. */
    public final void resetRack() {
        for (int attempt = 0; attempt < 60; attempt++) {
            // attempt / 2 picks the distance step and the attempt's parity picks the side.
            // Attempts 0 and 1 therefore try the same distance below and above the spot. After 60
            // misses the cue ball is left where it was.
            float offset = Dimensions.curve(attempt / 2, BallState.RADIUS * 2.0f, 0.5f, 0.0f);
            if (ballState.moveBall(0.5f, 0.5f + (attempt % 2 == 0 ? offset : -offset), 0)) {
                return;
            }
        }
    }

    /** The game is over: the winner's sound and the message. */
    public final void endGame(int winner, String text) {
        state = 4;
        finished = true;
        sounds.play(ScoreKind.WIN, 1.0f);
        showMessage(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the sound player once the view leaves the window.
        sounds.release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The table is two units wide and one high, so scale fits a 2:1 table inside the view.
        float scale = Math.min(getWidth() / 2.0f, (float) getHeight());
        canvas.drawColor(Color.rgb(16, 96, 48));
        paint.setColor(Color.BLACK);
        // Draws six pockets at x 0, 1 and 2 and y 0 and 1 in table units: the four corners and the
        // two side middles.
        for (int i = 0; i < 6; i++) {
            canvas.drawCircle((i % 3) * scale, (i / 3) * scale, BallState.RADIUS * 2.0f * scale, paint);
        }
        for (int ball = 0; ball < BallState.COUNT; ball++) {
            if (!ballState.pocketed[ball]) {
                // Colours: cue ball white, eight dark grey, balls 1-7 yellow, higher balls red.
                paint.setColor(ball == 0 ? Color.WHITE : ball == 8 ? Color.DKGRAY : groupOf(ball) == 1 ? Color.rgb(230, 180, 20) : Color.rgb(200, 40, 40));
                canvas.drawCircle(ballState.xs[ball] * scale, ballState.ys[ball] * scale, BallState.RADIUS * scale, paint);
            }
        }
        if (message != null && SystemClock.uptimeMillis() < messageUntil) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(dp(16));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(message, getWidth() / 2.0f, dp(24), paint);
        }
    }
}
