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
 * switched off loses its desktop row, one switched on gets a row on the current page (unplaced, so
 * the page puts it in a free cell), and the pages are shown again.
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
        for (int code = 0; code < AdPolicyConfig.IDENTIFIERS.length; code++) {
            entries.add(new ActivityEntry(AdPolicyConfig.IDENTIFIERS[code], this.config.isEnabled(code)));
        }
        if (this.toggles.length > 9) {
            entries.add(new ActivityEntry(AdPolicyConfig.APPS_GAMES, this.config.appsGamesEnabled));
        }
        AdPolicy.saveShortcuts(activity, entries);
        this.config.savedShortcuts = entries;
        final int page = activity.viewPager != null ? activity.viewPager.getCurrentItem() : 0;
        new Thread(() -> {
            ViewItemDao dao = FileExplorerApp.getDatabase().getViewItemDao();
            for (int i = 0; i < entries.size(); i++) {
                ActivityEntry entry = entries.get(i);
                List<DesktopItemRow> rows = dao.findSystemIcons(entry.identifier);
                if (!entry.enabled) {
                    for (int j = 0; j < rows.size(); j++) {
                        dao.delete(rows.get(j));
                    }
                } else if (rows.isEmpty()) {
                    ViewItem item = new ViewItem(entry.identifier, "SystemIcon", entry.identifier, entry.identifier, page);
                    DesktopItemRow row = LauncherItemUtils.toDbItem("Desktop", item);
                    row.pageNo = page;
                    dao.insert(row);
                }
            }
            LauncherItemUtils.runOnUiThread(activity, activity::notifyAdapters);
        }).start();
        dialog.dismiss();
    }
}
