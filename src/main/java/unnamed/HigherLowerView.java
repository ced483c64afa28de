/*
 * Keeps a shuffled 52-card deck, the card showing and at most one drawn card waiting to be
 * revealed. guess draws nextCard and, 450 ms later, posts a DispatchRunnable2 with a fresh
 * roundToken; while nextCard holds a card, further guesses are ignored. endGame marks the game
 * finished and keeps the best in the "higher_lower" preferences. onDraw lays out the card from the
 * view size on every frame and keeps redrawing while particle effects run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Higher or lower: guess whether the next card of a shuffled deck ranks above the one showing.
 * A right guess adds to the streak, a wrong one ends the game (best kept); the reveal comes back
 * through DispatchRunnable2 kind 9 for the current round (roundToken).
 */
public final class HigherLowerView extends GenerationView {
    /**
     * Indexed by rankOf, so index 0 is the two and index 12 the ace.
     */
    public static final String[] RANKS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};

    public final ArrayList<Integer> deck = new ArrayList<>();
    public final ArrayList<Integer> history = new ArrayList<>();
    public final ParticleEffects effects = new ParticleEffects();
    public final ScoreAnimator shake = new ScoreAnimator();
    public final SoundPlayer sounds;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Goes up by one with each guess, so each posted reveal carries its own round number.
     */
    public int roundToken;
    public int currentCard;
    /**
     * -1 means no card is waiting to be revealed.
     */
    public int nextCard = -1;
    public boolean guessedHigher;
    public int streak;
    public int score;
    public long revealStart;
    public long lastDrawTime;
    public String toastText;
    public long toastUntil;
    public String title;
    public String detail;
    public float cardX;
    public float cardY;
    public float cardWidth;
    public float cardHeight;

    public HigherLowerView(Context context) {
        super(context);
        sounds = new SoundPlayer(context, ScoreKind.POINT, ScoreKind.MATCH, ScoreKind.SLIDE, ScoreKind.LOSE);
        paint.setTextAlign(Paint.Align.CENTER);
        newGame();
    }

    /** A card's rank, 0 (two) to 12 (ace); cards are 0-51, thirteen per suit. */
    public static int rankOf(int card) {
        // Example: card 25 has rank 12, the ace, and belongs to suit 1.
        return card % 13;
    }

    public final void newGame() {
        deck.clear();
        for (int card = 0; card < 52; card++) {
            deck.add(card);
        }
        // The deck is shuffled fresh for every new game, and the first card comes off the end.
        Collections.shuffle(deck);
        currentCard = deck.remove(deck.size() - 1);
        history.clear();
        streak = 0;
        finished = false;
        setScore(0);
    }

    /** The player guesses; the next card is drawn and revealed after a short turn. */
    public final void guess(boolean higher) {
        // Ignored once the game is over, or while a drawn card is still waiting for its reveal.
        if (finished || nextCard >= 0) {
            return;
        }
        guessedHigher = higher;
        nextCard = deck.remove(deck.size() - 1);
        revealStart = SystemClock.uptimeMillis();
        // The reveal runs 450 ms later on the view's thread.
        postDelayed(new DispatchRunnable2(this, ++roundToken, (byte) 9), 450L);
        invalidate();
    }

    public final void playSound(ScoreKind kind) {
        sounds.play(kind, 1.0f);
    }

    public final void setScore(int score) {
        this.score = score;
    }

    /** The game is over: best kept when beaten, the two lines shown, the sound played. */
    public final void endGame(int best, String title, String detail, ScoreKind sound) {
        finished = true;
        android.content.SharedPreferences prefs = getContext().getSharedPreferences("higher_lower", Context.MODE_PRIVATE);
        // Stored only when it is higher than the saved best.
        if (best > prefs.getInt("best", 0)) {
            prefs.edit().putInt("best", best).apply();
        }
        this.title = title;
        this.detail = detail;
        playSound(sound);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is 40% of the view width, 1.4 times as tall as it is wide, and centred.
        cardWidth = getWidth() * 0.4f;
        cardHeight = cardWidth * 1.4f;
        cardX = (getWidth() - cardWidth) / 2f;
        cardY = (getHeight() - cardHeight) / 2f;
        // The shake shifts the card and its rank sideways together.
        float shift = shake.offset((SystemClock.uptimeMillis() - lastDrawTime) / 1000f);
        paint.setColor(Color.WHITE);
        canvas.drawRect(cardX + shift, cardY, cardX + shift + cardWidth, cardY + cardHeight, paint);
        // Suits 0 and 2 are drawn black and suits 1 and 3 red; card 20 is suit 1, so it is red.
        paint.setColor(currentCard / 13 % 2 == 0 ? Color.BLACK : Color.RED);
        paint.setTextSize(cardWidth * 0.4f);
        canvas.drawText(RANKS[rankOf(currentCard)], cardX + shift + cardWidth / 2f, cardY + cardHeight * 0.6f, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(dp(18));
        canvas.drawText(String.valueOf(streak), getWidth() / 2f, cardY - dp(16), paint);
        // Shown only until toastUntil passes on the uptime clock.
        if (toastText != null && SystemClock.uptimeMillis() < toastUntil) {
            canvas.drawText(toastText, getWidth() / 2f, cardY + cardHeight + dp(28), paint);
        }
        if (finished && title != null) {
            canvas.drawText(title, getWidth() / 2f, dp(40), paint);
            canvas.drawText(detail == null ? "" : detail, getWidth() / 2f, dp(66), paint);
        }
        // Advances the effects by a fixed 1/60 s and asks for another frame while draw returns
        // true.
        if (effects.draw(canvas, 1f / 60f)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the sound player when the view leaves the window.
        sounds.release();
        super.onDetachedFromWindow();
    }
}
