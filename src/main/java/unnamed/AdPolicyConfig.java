/*
 * Holds one visibility flag per launcher icon, addressed by a code 0-8 that indexes the parallel
 * IDENTIFIERS and LABELS arrays. isEnabled and setEnabled map a code to its flag. desktopIcon
 * turns an identifier into a desktop item with a label and an item type. The owner changes the
 * flags in place and fills savedShortcuts and mode.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.List;

/**
 * What the "Select desktop icons" dialog edits: for each of the launcher's own desktop icons
 * whether it is shown. The flags start from the saved choices (savedShortcuts, null before the
 * first save: then every icon counts as shown); mode 0 is the dialog opened from a home menu.
 */
public final class AdPolicyConfig {
    /** The identifiers of the launcher's own desktop icons, in the dialog's codes 0-8 (0 daily check-in). */
    public static final String[] IDENTIFIERS = {"launcher_daily_checkin", "computer.theme", "launcher_widget_setting",
            "launcher_wallpaper", "launcher_widget", "launcher_app_locked", "launcher_app_hidden", "launcher_flash", "launcher_spin_wheel"};
    /**
     * The icons' names, in the codes' order: the names a tap on them is matched by
     * (MainActivity.openItem, HomeScreenView.resolveFolderName).
     */
    public static final String[] LABELS = {"Daily Checkin", "Theme", "Launcher Settings", "Wallpapers", "Widgets",
            "Locked Apps", "Hidden Apps", "Flashlight", "Spin Wheel"};
    /** The apps and games folder's identifier. */
    public static final String APPS_GAMES = "launcher_apps_games";

    public final MainActivity activity;
    public int mode;
    public List<ActivityEntry> savedShortcuts;
    public boolean themeEnabled = true;
    public boolean widgetSettingEnabled = true;
    public boolean wallpaperEnabled = true;
    public boolean widgetsEnabled = true;
    /**
     * appsGamesEnabled has no code, so isEnabled and setEnabled never touch it; it is read and
     * written only as a field.
     */
    public boolean appsGamesEnabled = true;
    public boolean lockedAppsEnabled = true;
    public boolean hiddenAppsEnabled = true;
    public boolean flashEnabled = true;
    public boolean spinWheelEnabled = true;
    public boolean dailyCheckinEnabled = true;

    /**
     * The desktop item of the icon with this identifier on the page: the Locked and Hidden Apps
     * folders as their folder kinds, the others (and apps and games) as the launcher's own icons.
     */
    public static desktop.Entity.ViewItem desktopIcon(MainActivity activity, String identifier, int page) {
        // A linear search over the nine identifiers. It gives -1 for any identifier not in the
        // array, APPS_GAMES included.
        int code = java.util.Arrays.asList(IDENTIFIERS).indexOf(identifier);
        // An unknown identifier (code -1) is labelled with the explore title string. A known one
        // takes LABELS at the same index, so both arrays must keep the same order and length.
        String label = code < 0 ? activity.getString(com.themestime.mac.ui.launcher.R.string.explore_title) : LABELS[code];
        // Codes 5 and 6 are launcher_app_locked and launcher_app_hidden. Every other identifier,
        // unknown ones included, becomes a SystemIcon.
        String type = code == 5 ? "LockedAppFolderIcon" : code == 6 ? "HiddenAppFolderIcon" : "SystemIcon";
        return new desktop.Entity.ViewItem(label, type, identifier, identifier, page);
    }

    public AdPolicyConfig(MainActivity activity) {
        this.activity = activity;
    }

    /** The flag of the icon with the dialog's code (see IDENTIFIERS). */
    public final boolean isEnabled(int code) {
        switch (code) {
            case 0: return this.dailyCheckinEnabled;
            case 1: return this.themeEnabled;
            case 2: return this.widgetSettingEnabled;
            case 3: return this.wallpaperEnabled;
            case 4: return this.widgetsEnabled;
            case 5: return this.lockedAppsEnabled;
            case 6: return this.hiddenAppsEnabled;
            case 7: return this.flashEnabled;
            // default also catches codes outside 0-8. Code 9 or -1 therefore reads the spin-wheel
            // flag instead of failing.
            default: return this.spinWheelEnabled;
        }
    }

    public final void setEnabled(int code, boolean enabled) {
        switch (code) {
            case 0: this.dailyCheckinEnabled = enabled; break;
            case 1: this.themeEnabled = enabled; break;
            case 2: this.widgetSettingEnabled = enabled; break;
            case 3: this.wallpaperEnabled = enabled; break;
            case 4: this.widgetsEnabled = enabled; break;
            case 5: this.lockedAppsEnabled = enabled; break;
            case 6: this.hiddenAppsEnabled = enabled; break;
            case 7: this.flashEnabled = enabled; break;
            // As in isEnabled, any code other than 0-7 writes the spin-wheel flag.
            default: this.spinWheelEnabled = enabled; break;
        }
    }
}
