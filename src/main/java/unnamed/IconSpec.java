/*
 * Holds one immutable drawable resource id naming the image a theme icon is drawn from.
 */
package unnamed;

/** One icon of a theme: the drawable resource it is drawn from. */
public final class IconSpec {
    public final int drawableRes;

    public IconSpec(int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
