/*
 * Nine sections, each fixed as hidden or shown at declaration; only SHORTCUTS is hidden, and
 * isHidden just returns that flag.
 */
package unnamed;

/**
 * The sections of the launcher menu's tools (MenuItemType.group). A hidden section is never
 * listed: its tools are reached another way (the scanner from its own button).
 */
public enum MenuItemGroup {
    READING(false),
    PLANNING(false),
    NUMBERS(false),
    MEDIA(false),
    WELLBEING(false),
    SKY(false),
    DEVICE(false),
    PLAY(false),
    SHORTCUTS(true);

    public final boolean hidden;

    MenuItemGroup(boolean hidden) {
        this.hidden = hidden;
    }

    public final boolean isHidden() {
        return this.hidden;
    }
}
