/*
 * Runs TopViewDrawing's crumble animation on the main looper with two hand-made particles, both
 * with a floor at y = 50. One waits out a delay and the other is already falling. The test checks
 * their positions and that animating turns off once both rest.
 */
package desktop.CustomViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Looper;

import com.calroro.maclauncher.model.Particle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.RedrawTask;
import unnamed.StringUtils;

/** The removal effect's overlay: particles move each frame, land on their floor and the effect ends. */
@RunWith(RobolectricTestRunner.class)
public class TopViewDrawingTest {

    @Test
    public void crumbleEffectSettlesOnFloorAndEnds() {
        TopViewDrawing drawing = new TopViewDrawing(RuntimeEnvironment.getApplication());
        drawing.effectType = StringUtils.parseEffect("CRUMBLE");
        Particle waiting = new Particle(10, 40, 0, 0, Color.RED, 1, 25);
        waiting.delay = 5;
        waiting.waitingSpeedY = 2;
        waiting.floorY = 50;
        Particle falling = new Particle(20, 10, 1, 0, Color.BLUE, 1, 25);
        falling.floorY = 50;
        drawing.particles.add(waiting);
        drawing.particles.add(falling);
        drawing.animating = true;

        // The frame loop is started by hand by posting the first RedrawTask 16 ms ahead.
        drawing.animHandler.postDelayed(new RedrawTask(drawing, (byte) 9), 16L);
        // 64 ms is four frames of 16 ms; the waiting particle starts at y 40 and moves 2 px a
        // frame, so it ends at 48.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16 * 4));
        assertTrue(drawing.animating);
        // While waiting out its delay the particle only slides down, 2 px a frame.
        assertEquals(48f, waiting.y, 0.01f);
        assertEquals(10f, waiting.x, 0.01f);

        // Two more seconds let the delay pass and both particles land; their y stops at the floor
        // of 50.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(50f, falling.y, 0.01f);
        assertEquals(50f, waiting.y, 0.01f);
        assertFalse(drawing.animating);
    }

    /**
     * parseEffect throws for a name it does not know.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownEffectNameIsRejected() {
        StringUtils.parseEffect("SPARKLE");
    }
}
