/*
 * toPx multiplies by the density: for example, 8 dp at density 2.5 gives 20 px.
 */
package unnamed;

/** The screen density, to turn dp lengths into pixels. */
public interface DensityScale {
    float getDensity();

    default float toPx(float dp) {
        return dp * getDensity();
    }
}
