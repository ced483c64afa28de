/*
 * Sets each switch of the "Select desktop icons" dialog to show whether that icon is on. This must
 * run off the main thread, because it may query the database. The codes array maps each switch's
 * position to an AdPolicyConfig code, and -1 stands for apps and games. Once anything has been
 * saved, the config's flags are used. Before that, the answer comes from whether the icon's row
 * exists, and the config is filled in from it so later taps start from the same values. The
 * switches are set together on the main thread at the end.
 */
package unnamed;

import android.widget.ToggleButton;

import com.calroro.maclauncher.FileExplorerApp;

import java.util.List;

/**
 * Sets the switches of the "Select desktop icons" dialog: an icon counts as shown when its saved
 * flag says so or, before any save, when its row (a SystemIcon of that identifier) is on the
 * desktop. Reads the table off the main thread and sets the switches on it.
 */
public final class ShortcutStateLoader implements Runnable {
    public final AdPolicyConfig config;
    public final ToggleButton[] toggles;
    public final int[] codes;

    /** The switches in the order theme, settings, wallpaper, widgets, locked, hidden, flash, spin wheel, daily check-in. */
    public ShortcutStateLoader(AdPolicyConfig config, ToggleButton theme, ToggleButton settings, ToggleButton wallpaper, ToggleButton widgets,
                               ToggleButton locked, ToggleButton hidden, ToggleButton flash, ToggleButton spinWheel, ToggleButton dailyCheckin) {
        this.config = config;
        this.toggles = new ToggleButton[]{theme, settings, wallpaper, widgets, locked, hidden, flash, spinWheel, dailyCheckin};
        // Daily check-in is shown last but has code 0, so position 8 maps to IDENTIFIERS[0].
        this.codes = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 0};
    }

    /** The form with the apps and games switch after the widgets one. */
    public ShortcutStateLoader(AdPolicyConfig config, ToggleButton theme, ToggleButton settings, ToggleButton wallpaper, ToggleButton widgets,
                               ToggleButton appsGames, ToggleButton locked, ToggleButton hidden, ToggleButton flash, ToggleButton spinWheel, ToggleButton dailyCheckin) {
        this.config = config;
        this.toggles = new ToggleButton[]{theme, settings, wallpaper, widgets, appsGames, locked, hidden, flash, spinWheel, dailyCheckin};
        // Position 4 maps to -1 (apps and games). Every later position shifts by one, so position
        // 9 maps to code 0.
        this.codes = new int[]{1, 2, 3, 4, -1, 5, 6, 7, 8, 0};
    }

    @Override
    public final void run() {
        // The results are collected first and applied in one main-thread pass, because the
        // switches cannot be touched from this thread.
        final boolean[] shown = new boolean[this.toggles.length];
        for (int i = 0; i < this.toggles.length; i++) {
            int code = this.codes[i];
            String identifier = code < 0 ? AdPolicyConfig.APPS_GAMES : AdPolicyConfig.IDENTIFIERS[code];
            // A save has happened, so the flags are used even when they differ from what is on the
            // desktop now.
            if (this.config.savedShortcuts != null) {
                shown[i] = code < 0 ? this.config.appsGamesEnabled : this.config.isEnabled(code);
            } else {
                List<DesktopItemRow> rows = FileExplorerApp.getDatabase().getViewItemDao().findSystemIcons(identifier);
                // Before any save, an icon counts as on if at least one row of it exists.
                shown[i] = !rows.isEmpty();
                if (code < 0) {
                    this.config.appsGamesEnabled = shown[i];
                } else {
                    this.config.setEnabled(code, shown[i]);
                }
            }
        }
        LauncherItemUtils.runOnUiThread(this.config.activity, () -> {
            for (int i = 0; i < this.toggles.length; i++) {
                this.toggles[i].setChecked(shown[i]);
            }
        });
    }
}
