/*
 * Applies the "Select desktop icons" dialog when the user presses OK. It first builds one on/off
 * entry per known icon from the switch states held in the config. Then it saves these entries and
 * keeps them as the config's saved state. A background thread checks the database for the icons
 * now on the pages and marks the icons that were switched off as empty. It also makes items for
 * icons that were switched on but are missing. The page changes then go back to the main thread.
 * The dialog closes at once, without waiting for that thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ToggleButton;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * OK in the "Select desktop icons" dialog: the choices are saved (AdPolicy.saveShortcuts), an icon
 * switched off leaves the pages (its row an empty slot), one switched on that the desktop lacks is
 * put on the shown page as the program puts its own icons there (MainActivity.loadAppIcon; the apps
 * and games icon through MainActivity.placeAppsGamesIcon).
 */
public final class ShortcutSaveListener implements DialogInterface.OnClickListener {
    public final AdPolicyConfig config;
    public final ToggleButton[] toggles;

    public ShortcutSaveListener(AdPolicyConfig config, ToggleButton... toggles) {
        this.config = config;
        this.toggles = toggles;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final MainActivity activity = this.config.activity;
        final ArrayList<ActivityEntry> entries = new ArrayList<>();
        // Every known icon gets an entry, in the same order as the identifier array, not only the
        // icons whose switches changed.
        for (int code = 0; code < AdPolicyConfig.IDENTIFIERS.length; code++) {
            entries.add(new ActivityEntry(AdPolicyConfig.IDENTIFIERS[code], this.config.isEnabled(code)));
        }
        // Only the dialog form with the apps and games switch has more than nine switches, so only
        // that form saves this entry.
        if (this.toggles.length > 9) {
            entries.add(new ActivityEntry(AdPolicyConfig.APPS_GAMES, this.config.appsGamesEnabled));
        }
        AdPolicy.saveShortcuts(activity, entries);
        // Keeping the saved list marks that a save has happened, so the next loader trusts these
        // flags instead of the database.
        this.config.savedShortcuts = entries;
        // The shown page is read here on the main thread, because viewPager is a view. With no
        // pager the icons go to page 0.
        final int page = activity.viewPager != null ? activity.viewPager.getCurrentItem() : 0;
        new Thread(() -> {
            ViewItemDao dao = FileExplorerApp.getDatabase().getViewItemDao();
            final ArrayList<String> removed = new ArrayList<>();
            final ArrayList<ViewItem> added = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                ActivityEntry entry = entries.get(i);
                List<DesktopItemRow> rows = dao.findSystemIcons(entry.identifier);
                // Switching off a missing icon changes nothing. Only icons that were on a page are
                // recorded, so the screens are searched only for those.
                if (!entry.enabled) {
                    // Its cell stays on its page as an empty slot, as the page keeps every cell.
                    for (int j = 0; j < rows.size(); j++) {
                        dao.markEmpty(rows.get(j).id);
                    }
                    if (!rows.isEmpty()) removed.add(entry.identifier);
                } else if (rows.isEmpty()) {
                    added.add(AdPolicyConfig.desktopIcon(activity, entry.identifier, page));
                }
            }
            // Off: taken off the pages shown; on: placed in the shown page's first free place and saved.
            LauncherItemUtils.runOnUiThread(activity, () -> {
                // Every home screen is searched, because an icon that was switched off may be on
                // any page, not only the shown one.
                for (Object screen : activity.getHomeScreens()) {
                    for (String identifier : removed) ((com.calroro.maclauncher.home.HomeScreenView) screen).removeItemByPackage(identifier);
                }
                for (ViewItem item : added) {
                    // The apps and games icon is placed as home places it (its own item, recorded as placed).
                    if (AdPolicyConfig.APPS_GAMES.equals(item.pkg)) activity.placeAppsGamesIcon(false);
                    else activity.loadAppIcon(item, null);
                }
            });
        }).start();
        dialog.dismiss();
    }
}
