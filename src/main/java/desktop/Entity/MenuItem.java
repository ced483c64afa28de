/*
 * Plain holder of public fields with no behaviour of its own.
 */
package desktop.Entity;

/** One row of a home menu: its label and its icon (a drawable resource). */
public class MenuItem {
    public String label;
    public int icon;

    public MenuItem() {
    }
}
