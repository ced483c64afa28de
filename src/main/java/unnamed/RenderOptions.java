/*
 * Holds two drawing settings fixed at construction: a background colour int and a corner radius in
 * pixels.
 */
package unnamed;

/** How BitmapRenderer draws: the colour filling the bitmap first and the corner radius (px) of its clip. */
public final class RenderOptions {
    public final int backgroundColor;
    public final float cornerRadius;

    public RenderOptions(int backgroundColor, float cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
    }
}
