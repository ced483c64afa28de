/*
 * Holds a spring animation's state for one property of target. animateTo seeds the start value
 * from the property once and registers the animator with the shared AnimationFrameHandler, and
 * setPropertyValue writes each computed value back.
 */
package unnamed;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

/**
 * A property of target moved by a SpringSpec, one frame at a time by AnimationFrameHandler's
 * frame step (ActionTask3 kind 5); endListeners hear when it comes to rest.
 */
public final class SpringAnimator {
    public final Object target;
    public final FloatPropertyCompat property;
    public final SpringSpec spring;
    public final ArrayList endListeners = new ArrayList();
    public float value;
    public float velocity;
    /** Float.MAX_VALUE while no new final position waits for the next frame. */
    public float pendingPosition = Float.MAX_VALUE;
    public long lastFrameTime;
    public boolean endRequested;
    public boolean running;
    public boolean startValueSet;

    public SpringAnimator(Object target, FloatPropertyCompat property, SpringSpec spring) {
        this.target = target;
        this.property = property;
        this.spring = spring;
    }

    public final void setPropertyValue(float value) {
        property.setValue(target, value);
    }

    /** Starts toward finalPosition from the property's present value, at once or after delay. */
    public final void animateTo(float finalPosition, long delay) {
        // A call during a run only records the new target; the spring's finalPosition is left
        // alone here.
        if (running) {
            pendingPosition = finalPosition;
            return;
        }
        spring.finalPosition = finalPosition;
        // The property is read only on the first start; later starts continue from value.
        if (!startValueSet) {
            value = property.getValue(target);
            startValueSet = true;
        }
        // Set before registering, so a call made in the meantime takes the pending path instead of
        // registering twice.
        running = true;
        AnimationFrameHandler.getInstance().addCallback(this, delay);
    }
}
