/*
 * Builds a vertical card that owns a SoundPlayer loaded with three sounds and a scale-pulse
 * animator. The sound helpers just forward to the player. When the card leaves the window, it
 * cancels the pulse and releases the player, so a detached card stops animating and frees its
 * sounds. generation is a counter that effect callers compare against.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * A game's score card at the end of a round. A new best bounces in with a short celebration
 * (DispatchRunnable kind 26), the coins row slides up (kind 27); its buttons click with a sound
 * (TaggedClickListener kinds 11-13). A newer round (generation) drops effects still queued.
 */
public final class ScoreView extends LinearLayout {
    public final SoundPlayer sounds;
    /** The card's pulse on a new best: it grows a little and back, twice. */
    public final ValueAnimator celebration = ValueAnimator.ofFloat(1.0f, 1.06f, 1.0f);
    public int generation;

    public ScoreView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.sounds = new SoundPlayer(context, ScoreKind.NEW_BEST, ScoreKind.COIN, ScoreKind.BUTTON);
        celebration.setDuration(450L);
        // With one repeat, the pulse runs 1.0 → 1.06 → 1.0 twice, 900 ms in all.
        celebration.setRepeatCount(1);
        celebration.addUpdateListener(animation -> {
            // The same value goes to both axes, so the card grows evenly about its pivot.
            float scale = (Float) animation.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
        });
    }

    public final float dp(float value) {
        // Converts dp to pixels with the display density; for example, at density 2, dp(8) is 16
        // px.
        return value * getResources().getDisplayMetrics().density;
    }

    public final void playEffect(ScoreKind kind, float volume, float rate) {
        sounds.play(kind, volume, rate);
    }

    public final void playFeedback(ScoreKind kind, float volume, float rate) {
        playEffect(kind, volume, rate);
    }

    @Override
    protected void onDetachedFromWindow() {
        celebration.cancel();
        // The player is released only after the pulse is cancelled, and both happen before the
        // superclass detaches the view.
        sounds.release();
        super.onDetachedFromWindow();
    }
}
