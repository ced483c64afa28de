/*
 * Looks up a colour by key, falling back to the given default.
 */
package unnamed;

/** Colours by key, with the colour to use when none is set (a new badge's colour, ActionTask2 kind 7). */
public interface ColorProvider {
    int getColor(int key, int defaultColor);
}
