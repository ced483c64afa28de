/*
 * A two-constant enum choosing between a filled and an outlined box.
 */
package unnamed;

public enum BoxStyle {
    Filled,
    Outlined;

    private BoxStyle() {
    }
}
