/*
 * Getters for a count, position, span, type and enabled flag.
 */
package unnamed;

public interface PageLayoutInfo {
    int getCount();

    int getPosition();

    int getSpan();

    boolean isEnabled();

    int getType();
}
