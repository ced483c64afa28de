/*
 * Full-screen overlay that draws either one lifted bitmap or a cloud of particles. showBitmap
 * stores the bitmap and its offset and makes the view visible; clear drops the bitmap and the
 * particles. While animating, onDraw paints only live particles, as squares faded by their
 * remaining life. Otherwise it paints the translated and scaled bitmap unless it is recycled or
 * finished is set. step advances each particle by the current effect's rule and turns animating
 * off once none has life left.
 */
package desktop.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.calroro.maclauncher.model.Particle;

import java.util.ArrayList;

/**
 * Full-screen overlay above the home pages. It shows a lifted icon's bitmap (showBitmap) and
 * plays the removal effects: the snapshot is sampled into particles by the page, and each frame
 * (RedrawTask, every 16 ms on animHandler) moves and fades them until none is left.
 */
public class TopViewDrawing extends View {

    /** Frame step of a particle's life; 25 frames of life last about a second. */
    public static final float LIFE_STEP = 0.4f;

    public final ArrayList<Particle> particles = new ArrayList<>();
    /**
     * Bound to the main looper, so frame callbacks run on the thread that draws.
     */
    public final Handler animHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every particle; colour and alpha are set again for each one.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;
    public int offsetX;
    public int offsetY;
    /**
     * Scales the bitmap about its top-left corner at the offset; 1 keeps its own size.
     */
    public float scale = 1.0f;
    /** Effect number, 1 to 7 (EffectType.kindOf gives its variant). */
    public int effectType;
    public boolean animating;
    /** Set once the effect is over and its snapshot dropped. */
    public boolean finished;
    public float centerX;
    public float centerY;

    public TopViewDrawing(Context context) {
        this(context, null);
    }

    public TopViewDrawing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows bmp at x, y (overlay coordinates) until cleared. */
    public final void showBitmap(Bitmap bmp, int x, int y) {
        bitmap = bmp;
        offsetX = x;
        offsetY = y;
        finished = false;
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Leaves visibility and finished as they are.
     */
    public final void clear() {
        bitmap = null;
        particles.clear();
        animating = false;
        invalidate();
    }

    /**
     * Moves every particle one frame. Returns whether any is still alive; when none is, the
     * animation stops.
     */
    public final boolean step() {
        boolean alive = false;
        for (int i = 0; i < particles.size(); i++) {
            Particle p = particles.get(i);
            // Dead particles stay in the list and are only skipped.
            if (p.life <= 0) continue;
            // A particle still waiting counts as alive, so the effect runs through its delay.
            alive = true;
            // While delayed, a particle loses no life; it may only sink at waitingSpeedY and is
            // held at its floor.
            if (p.delay > 0) {
                p.delay--;
                if (p.waitingSpeedY > 0) {
                    p.y += p.waitingSpeedY;
                    if (p.floorY > 0 && p.y > p.floorY) p.y = p.floorY;
                }
                continue;
            }
            if (effectType == 4) {
                // Vortex: the particle circles the centre while drifting away from it.
                float dx = p.x - p.centerX, dy = p.y - p.centerY;
                // The radius grows by 1.5 px and the angle by 0.15 rad each frame, so one turn
                // takes about 42 frames on a widening spiral.
                float radius = (float) Math.sqrt(dx * dx + dy * dy) + 1.5f;
                p.angle += 0.15f;
                p.x = p.centerX + (float) Math.cos(p.angle) * radius;
                p.y = p.centerY + (float) Math.sin(p.angle) * radius;
            } else {
                p.x += p.vx;
                p.y += p.vy;
                // Effects with a floor fall under gravity and come to rest on it.
                if (p.floorY > 0 || effectType == 1) p.vy += 0.35f;
                // A floorY of 0 or less means no floor.
                if (p.floorY > 0 && p.y > p.floorY) {
                    p.y = p.floorY;
                    p.vy = 0;
                    // Each frame on the floor halves the sideways speed, so the particle slides to
                    // a stop.
                    p.vx *= 0.5f;
                }
            }
            // Example: life 10 lasts 25 active frames.
            p.life -= LIFE_STEP;
        }
        // Once animating is false, onDraw falls back to the bitmap branch, which finished can
        // suppress.
        if (!alive) animating = false;
        invalidate();
        return alive;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < particles.size(); i++) {
                Particle p = particles.get(i);
                if (p.life <= 0) continue;
                // Example: life 5 of maxLife 10 draws at half the colour's own alpha.
                float alpha = Math.min(1f, p.life / p.maxLife);
                paint.setColor(p.color);
                // setColor also sets alpha, so the faded alpha must be applied after it.
                paint.setAlpha(Math.round(Color.alpha(p.color) * alpha));
                // size is in dp; the half side never drops below 1 px.
                float half = Math.max(1f, p.size * density);
                canvas.drawRect(p.x - half, p.y - half, p.x + half, p.y + half, paint);
            }
        } else if (bitmap != null && !bitmap.isRecycled() && !finished) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
        }
    }
}
