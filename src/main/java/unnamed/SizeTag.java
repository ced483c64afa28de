/*
 * Carries the side length of the square the page uses when laying out the tagged view.
 */
package unnamed;

/** View tag of a home page's drop preview: the page lays that view out as a size x size square. */
public final class SizeTag {

    public final int size;

    public SizeTag(int size) {
        this.size = size;
    }
}
