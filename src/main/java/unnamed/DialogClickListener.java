/*
 * Handles button clicks for the launcher's dialogs in one of two modes, fixed by the constructor
 * used. In weather mode it may open the system location settings and then closes the dialog. In
 * confirmation mode, an action of 0 only dismisses. Any other action runs the task named by the
 * dialog's tag (theme wallpaper, backup, restore, page deletion or the themes screen) and then
 * dismisses. The restore path swaps database and preference files on disk, rolls back at each
 * failing step and restarts the app on success.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemesActivity;
import com.calroro.maclauncher.activity.WeatherSettings;
import com.themestime.mac.ui.launcher.R;

import java.io.File;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Zero means dismiss-only in both modes; any other value performs the dialog's action.
     */
    public final byte action;
    public final ConfirmationDialog confirmationDialog;
    public final WeatherSettings weatherSettings;

    /**
     * Confirmation mode: the dialog's tag and context choose the work done on a non-zero action.
     */
    public DialogClickListener(ConfirmationDialog confirmationDialog, byte action) {
        this.action = action;
        this.confirmationDialog = confirmationDialog;
        this.weatherSettings = null;
    }

    /** The weather screen's "location is off" dialog: action 1 opens the location settings, 0 only closes. */
    public DialogClickListener(WeatherSettings weatherSettings, byte action) {
        this.action = action;
        this.confirmationDialog = null;
        this.weatherSettings = weatherSettings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A non-null weatherSettings marks weather mode, so this branch always returns before the
        // confirmation code reads its null dialog data.
        if (weatherSettings != null) {
            if (action != 0) {
                try {
                    // A missing settings screen is only logged; the dialog is still dismissed.
                    weatherSettings.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    Log.w("DialogClickListener", "no location settings", e);
                }
            }
            LauncherUtils.dismissDialog(dialog);
            return;
        }
        ConfirmationDialog dialogData = this.confirmationDialog;
        switch (this.action) {
            case 0:
                // Skips dismissal when the owning activity is already finishing or no dialog was
                // passed.
                if (!((Activity) dialogData.context).isFinishing() && dialog != null) {
                    try {
                        LauncherUtils.dismissDialog(dialog);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                // The context is cast to the activity type each tag expects, so a tag paired with
                // another activity type fails with ClassCastException.
                Activity activity = (Activity) dialogData.context;
                switch ((String) dialogData.tag) {
                    case "wallpaper_confirmation": {
                        MainActivity mainActivity = (MainActivity) activity;
                        int index = dialogData.index;
                        // The other package's resources are looked up once and kept on the
                        // activity. If the lookup fails, no wallpaper task runs, and a later click
                        // tries the lookup again.
                        if (mainActivity.resources == null) {
                            try {
                                mainActivity.resources = mainActivity.getPackageManager()
                                        .getResourcesForApplication(AdPolicy.getPackageNameSetting(mainActivity));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mainActivity.resources != null) {
                            mainActivity.backgroundExecutor.execute(new ThemeWallpaperTask(mainActivity, index));
                        }
                        break;
                    }
                    case "backup_confirmation": {
                        LauncherSettingsActivity launcherSettingsActivity = (LauncherSettingsActivity) activity;
                        launcherSettingsActivity.getClass();
                        // The backup runs on its own new thread, so the click handler returns at
                        // once.
                        new Thread(new ActionRunnable(launcherSettingsActivity, (byte) 14)).start();
                        break;
                    }
                    case "restore_confirmation": {
                        LauncherSettingsActivity settingsActivity = (LauncherSettingsActivity) activity;
                        // The backup copies are first written to ".restore" files next to the live
                        // database and preferences file, so the live files stay untouched until
                        // both copies pass validation.
                        File databasePath = settingsActivity.getDatabasePath("app_database");
                        File prefsFile = BackupStore.getPrefsFile(settingsActivity);
                        File file = new File(databasePath.getPath() + ".restore");
                        File file2 = new File(prefsFile.getPath() + ".restore");
                        restore: {
                            try {
                                File clipboardFile = LauncherUtils.clipboardFile;
                                // The conditions short-circuit: the preferences copy is made only
                                // after the database copy exists and validates. Any false result
                                // or exception deletes both temporary files and ends in the
                                // failure toast.
                                if (!BackupStore.copyFromBackup(settingsActivity, new File(LauncherUtils.getBackupDir(settingsActivity), "Mac.db"), file)
                                        || !BackupStore.isValidDatabase(file)
                                        || !BackupStore.copyFromBackup(settingsActivity, new File(LauncherUtils.getBackupDir(settingsActivity), "MacPref"), file2)
                                        || !BackupStore.isValidPrefs(file2)) {
                                    BackupStore.cleanupRestore(file, file2);
                                    break restore;
                                }
                            } catch (Exception e2) {
                                Log.e("BackupStore", "backup could not be read: " + e2.getMessage());
                                BackupStore.cleanupRestore(file, file2);
                                break restore;
                            }
                            // The database is closed before its files are renamed, so no open
                            // handle keeps writing to the moved files.
                            FileExplorerApp.getDatabase().close();
                            // Six live files: the database, its -wal, -shm and -journal
                            // companions, the preferences file and its .bak copy.
                            File[] fileArr = {databasePath, new File(databasePath.getPath() + "-wal"), new File(databasePath.getPath() + "-shm"), new File(databasePath.getPath() + "-journal"), prefsFile, new File(prefsFile.getPath() + ".bak")};
                            // Move the current files aside so they can be put back if the restore fails.
                            for (int i = 0; i < 6; i++) {
                                File file3 = fileArr[i];
                                // A stale .prerestore file from an earlier attempt is deleted
                                // first so the rename has a free target. Live files that do not
                                // exist are skipped.
                                File file4 = new File(file3.getPath() + ".prerestore");
                                file4.delete();
                                if (file3.exists() && !file3.renameTo(file4)) {
                                    BackupStore.rollbackFiles(fileArr, false);
                                    BackupStore.cleanupRestore(file, file2);
                                    break restore;
                                }
                            }
                            // Preferences are moved in only when the database rename succeeded.
                            // databaseRenamed tells the rollback whether the database path already
                            // holds the restored copy.
                            boolean databaseRenamed = file.renameTo(databasePath);
                            if (databaseRenamed && file2.renameTo(prefsFile)) {
                                // Indexes 1 to 3 are the -wal, -shm and -journal paths. Clearing
                                // them keeps the restored database from being opened with
                                // companion files that do not belong to it.
                                for (int i2 = 1; i2 <= 3; i2++) {
                                    fileArr[i2].delete();
                                }
                                // The .prerestore copies are deleted only after both renames
                                // succeed, so until then a rollback can put them back.
                                for (int i3 = 0; i3 < 6; i3++) {
                                    File file5 = fileArr[i3];
                                    new File(file5.getPath() + ".prerestore").delete();
                                }
                                // A successful restore shows its toast, starts the main screen and
                                // exits the process, so the app comes back on the restored files;
                                // the failure toast below is not reached.
                                ToastUtils.makeText(settingsActivity, R.string.restore_successful, 1).show();
                                Intent intent = new Intent(settingsActivity, MainActivity.class);
                                intent.addFlags(268468224);
                                settingsActivity.startActivity(intent);
                                Runtime.getRuntime().exit(0);
                                break;
                            }
                            // Reached when either rename failed: the set-aside files are moved
                            // back and the temporary copies removed before the failure toast.
                            BackupStore.rollbackFiles(fileArr, databaseRenamed);
                            BackupStore.cleanupRestore(file, file2);
                        }
                        // Every break out of the restore block lands here, so each failing step
                        // ends in the same failure toast.
                        ToastUtils.makeText(settingsActivity, R.string.restore_failed, 1).show();
                        break;
                    }
                    case "delete_page_confirmation":
                        ((PageManager) dialogData.page).deletePage();
                        break;
                    case "open_control_center_confirmation": {
                        // With a launch target, the themes screen is opened at tab 2 through the
                        // target's launcher; without one, the activity starts it directly.
                        ControlCenterTarget controlCenterTarget = (ControlCenterTarget) dialogData.launchTarget;
                        if (controlCenterTarget != null) {
                            Intent intent = new Intent(controlCenterTarget.context, ThemesActivity.class).putExtra("tab_pos", 2);
                            controlCenterTarget.launcher.launch(intent, null);
                            break;
                        }
                        activity.startActivity(new Intent(activity, ThemesActivity.class).putExtra("tab_pos", 2));
                        break;
                    }
                    default:
                        break;
                }
                // Every non-zero action dismisses the dialog afterwards, whatever the tag;
                // exceptions from dismissing are printed and ignored.
                try {
                    LauncherUtils.dismissDialog(dialog);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
        }
    }
}
