/*
 * Runs one round at a time. refresh picks an upper-cased word and clears the round. guess records
 * letters, and when the word is fully shown or the misses reach MAX_MISSES it sets waiting and
 * posts a DispatchRunnable tagged with the current generation. While waiting is set, letters and
 * taps are ignored; after a rescue or a finished round, a tap starts the next round. endRound
 * closes a round and saves a better streak in the "hangman" preferences.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Hangman. Mode 0: one player rescues as many in a row as they can (streak, best kept); mode 1:
 * two players, one sets the word, the other rescues; other modes: two players guess in turns.
 * Results found off the main thread come back through DispatchRunnable kinds 14-16.
 */
public final class HangmanView extends GenerationView {
    public static final int MAX_MISSES = 6;

    public final int mode;
    public final int[] scores = new int[2];
    /**
     * Letters tried this round, in upper case; add returns false for a repeat, so a letter tried
     * twice costs nothing.
     */
    public final HashSet<Character> guessed = new HashSet<>();
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final SoundPlayer sounds;
    public List words;
    public String word;
    public int misses;
    public int currentPlayer;
    public int rounds;
    public int streak;
    /**
     * Set when a result is posted; guess and onTouchEvent do nothing while it holds.
     */
    public boolean waiting;
    public boolean rescued;
    public String title;
    public String detail;

    public HangmanView(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.sounds = new SoundPlayer(context, ScoreKind.WIN, ScoreKind.LOSE, ScoreKind.DRAW, ScoreKind.WRONG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** A new round with a word drawn from words. */
    public final void refresh() {
        // The generation moves on here, and guess tags each result it posts with it.
        nextGeneration();
        guessed.clear();
        misses = 0;
        rescued = false;
        title = null;
        detail = null;
        // A missing or empty word list leaves word null and the view not ready, so guesses are
        // ignored. Upper-casing with Locale.ROOT matches the upper-cased guesses.
        word = words == null || words.isEmpty() ? null : String.valueOf(words.get(random.nextInt(words.size()))).toUpperCase(Locale.ROOT);
        ready = word != null;
        startTime = currentTime();
    }

    public final void showMessage(String title, String detail) {
        this.title = title;
        this.detail = detail;
        invalidate();
    }

    /**
     * The round is over: best (a streak to keep, or -1) is saved when it beats the stored one, the
     * two lines are shown and the outcome's sound plays.
     */
    public final void endRound(int best, String title, String detail, ScoreKind sound) {
        finished = true;
        // A best of -1 leaves both the stored best and the streak alone. Example: with 4 stored, a
        // best of 5 is saved, and the streak then restarts from 0.
        if (best >= 0) {
            android.content.SharedPreferences prefs = getContext().getSharedPreferences("hangman", Context.MODE_PRIVATE);
            if (best > prefs.getInt("best", 0)) {
                prefs.edit().putInt("best", best).apply();
            }
            streak = 0;
        }
        sounds.play(sound, 1.0f);
        showMessage(title, detail);
        moved();
    }

    /**
     * A letter key (mode 0): a letter of the word shows where it stands, one not in it is a miss.
     * A word shown whole is rescued (DispatchRunnable 14, the streak grows); the sixth miss loses
     * the word (DispatchRunnable 15).
     */
    public final void guess(char letter) {
        if (word == null || finished || waiting || rescued) {
            return;
        }
        char c = Character.toUpperCase(letter);
        if (!guessed.add(c)) {
            return;
        }
        // Only a new letter reaches this point, so each wrong letter counts as one miss.
        if (word.indexOf(c) < 0) {
            misses++;
            sounds.play(ScoreKind.WRONG, 1.0f);
        }
        boolean shown = true;
        for (int i = 0; i < word.length(); i++) {
            // Non-letters such as spaces never need to be guessed.
            if (Character.isLetter(word.charAt(i)) && !guessed.contains(word.charAt(i))) {
                shown = false;
            }
        }
        if (shown) {
            streak++;
            // score mirrors the streak, so the number of words rescued in a row is the score.
            score = streak;
            waiting = true;
            post(new DispatchRunnable(this, generation, new HangmanTurn(currentPlayer), (byte) 14));
        } else if (misses >= MAX_MISSES) {
            waiting = true;
            post(new DispatchRunnable(this, generation, word, (byte) 15));
        }
        moved();
    }

    /** A tap after a rescued word brings the next one; after a lost word a new streak starts. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only once the round is rescued or finished and no result
        // is pending. A lost round sets score back to 0; after a rescue the score carries into the
        // next word.
        if (event.getAction() == MotionEvent.ACTION_UP && (rescued || finished) && !waiting) {
            if (finished) {
                score = 0;
            }
            refresh();
            invalidate();
            performClick();
        }
        // Every event is consumed so that the later ACTION_UP reaches this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the sound player when the view leaves the window.
        sounds.release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        paint.setTextSize(dp(28));
        if (word != null) {
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                char c = word.charAt(i);
                // Unguessed letters show as '_' until the round is finished, then the whole word
                // shows. Example: CAT with A guessed draws "_ A _"; trim drops the last space.
                shown.append(finished || guessed.contains(c) || !Character.isLetter(c) ? c : '_').append(' ');
            }
            canvas.drawText(shown.toString().trim(), x, getHeight() / 2f, paint);
            paint.setTextSize(dp(16));
            canvas.drawText(misses + " / " + MAX_MISSES, x, getHeight() / 2f + dp(32), paint);
        }
        paint.setTextSize(dp(18));
        if (title != null) {
            canvas.drawText(title, x, dp(40), paint);
        }
        if (detail != null) {
            canvas.drawText(detail, x, dp(66), paint);
        }
    }
}
