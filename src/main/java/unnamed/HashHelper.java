/*
 * Holds one static type check that singles out widgets among home items.
 */
package unnamed;

/** Small checks on item kinds. */
public final class HashHelper {

    /**
     * Widgets (home item type 8): they float at pixel positions on a page instead of taking grid
     * cells, and are found by their widget id.
     */
    public static boolean isSpecialType(int type) {
        return type == 8;
    }
}
