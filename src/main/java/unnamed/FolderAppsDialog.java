package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "Add apps" of a home folder: the launchable apps with a check box each; OK stores the checked
 * ones as members of the folder (rows with the folder's label as parent, on its page) and then
 * runs done on the main thread.
 */
public final class FolderAppsDialog {

    public static void show(final Activity activity, final String folder, final int page, final Runnable done) {
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        final int count = apps.size();
        final String[] labels = new String[count];
        final String[] packages = new String[count];
        final String[] activities = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(apps.get(i).loadLabel(pm));
            packages[i] = apps.get(i).activityInfo.packageName;
            activities[i] = apps.get(i).activityInfo.name;
        }
        final boolean[] checked = new boolean[count];
        new AlertDialog.Builder(activity)
                .setTitle(folder)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final ArrayList<DesktopItemRow> rows = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        if (!checked[i]) {
                            continue;
                        }
                        ViewItem item = new ViewItem(labels[i], "AppIcon", packages[i], activities[i], false, page);
                        DesktopItemRow row = LauncherItemUtils.toDbItem(folder, item);
                        row.pageNo = page;
                        rows.add(row);
                    }
                    if (rows.isEmpty()) {
                        return;
                    }
                    new Thread(() -> {
                        FileExplorerApp.getDatabase().getViewItemDao().insert(rows.toArray(new DesktopItemRow[0]));
                        LauncherItemUtils.runOnUiThread(activity, done);
                    }).start();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
