/*
 * Exposes only the width and height of a measured layout, for callers that need its size.
 */
package unnamed;

/** A measured layout's result (Compose's measure result): its size in pixels. */
public interface LayoutResult {
    int getWidth();

    int getHeight();
}
