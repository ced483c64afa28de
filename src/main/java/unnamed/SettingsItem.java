/*
 * Holds the two strings a settings list row needs; both are fixed once built.
 */
package unnamed;

/** One row of a settings list: its title and the value it shows. */
public final class SettingsItem {
    public final String title;
    public final String value;

    public SettingsItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
