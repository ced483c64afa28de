/*
 * Immutable row data; callback is typed Object, so code that runs a tapped row must cast it first.
 */
package unnamed;

/** A row of an action dialog: its text and icon and what a tap runs (a Runnable). */
public final class MenuAction {
    public final int labelRes;
    public final int iconRes;
    public final Object callback;

    public MenuAction(int labelRes, int iconRes, Object callback) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.callback = callback;
    }
}
