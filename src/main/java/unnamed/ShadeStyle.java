/*
 * Turns a style and a module height into a corner radius for the edit outline.
 */
package unnamed;

/**
 * The outline shape of a module while the control center is edited: a fixed corner radius in
 * pixels, or (radius below 0) corners of the style's cornerPercent of the module's height, so a
 * slider gets round ends.
 */
public final class ShadeStyle {
    public static final ShadeStyle sliderShape = new ShadeStyle(-1.0f);

    public final float radius;

    public ShadeStyle(float radius) {
        this.radius = radius;
    }

    public final float radiusFor(float height, float cornerPercent) {
        // Radius 12 on a 20 px module gives min(12, 10) = 10. Radius -1 on an 80 px module at 50
        // percent gives 40, a semicircle.
        return this.radius >= 0.0f ? Math.min(this.radius, height / 2.0f) : (height * cornerPercent) / 100.0f;
    }
}
