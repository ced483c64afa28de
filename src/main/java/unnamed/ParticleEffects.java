/*
 * Keeps two lists of short-lived effects, dots and texts, each with a life that starts at 1 and
 * drops by the elapsed seconds. The owner adds effects with burst or floatText and calls draw once
 * per frame with the frame time; it can stop redrawing once draw returns false.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

/** A game's bursts of dots and floating texts, moved and drawn each frame until they fade (1 s). */
public final class ParticleEffects {
    public final ArrayList<float[]> particles = new ArrayList<>();
    public final ArrayList<Object[]> texts = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();

    /** count dots from (x, y) outwards at up to speed px/s. */
    public final void burst(float x, float y, float speed, int color, int count) {
        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            float v = speed * (0.4f + random.nextFloat() * 0.6f);
            // Each dot is {x, y, vx, vy, life, color}, with a speed between 40% and 100% of speed,
            // e.g. 100 to 250 px/s when speed is 250.
            particles.add(new float[]{x, y, (float) Math.cos(angle) * v, (float) Math.sin(angle) * v, 1f, color});
        }
    }

    public final void floatText(float x, float y, String text, int color) {
        // Each text is {x, y, text, color, life} as boxed values, which draw reads back by
        // casting.
        texts.add(new Object[]{x, y, text, color, 1f});
    }

    /** Moves everything dt seconds on and draws it; whether anything is left to draw. */
    public final boolean draw(Canvas canvas, float dt) {
        // Walking backwards lets remove(i) drop an item without skipping the next one.
        for (int i = particles.size() - 1; i >= 0; i--) {
            float[] p = particles.get(i);
            p[0] += p[2] * dt;
            p[1] += p[3] * dt;
            p[4] -= dt;
            if (p[4] <= 0f) {
                particles.remove(i);
                continue;
            }
            paint.setColor((int) p[5]);
            // Alpha follows the remaining life: half a second left gives 127.
            paint.setAlpha((int) (255 * p[4]));
            canvas.drawCircle(p[0], p[1], 4f, paint);
        }
        for (int i = texts.size() - 1; i >= 0; i--) {
            Object[] t = texts.get(i);
            float life = (Float) t[4] - dt;
            if (life <= 0f) {
                texts.remove(i);
                continue;
            }
            t[4] = life;
            // Texts rise 40 px per second while they fade.
            t[1] = (Float) t[1] - 40f * dt;
            paint.setColor((Integer) t[3]);
            paint.setAlpha((int) (255 * life));
            canvas.drawText((String) t[2], (Float) t[0], (Float) t[1], paint);
        }
        return !particles.isEmpty() || !texts.isEmpty();
    }
}
