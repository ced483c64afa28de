/*
 * Handles button clicks for many unrelated dialogs. The byte kind chooses the branch, and payload
 * carries what that branch needs, cast to the matching type. Branches save grid or navigation
 * settings, cancel file work or downloads, set wallpapers, chain a second confirmation dialog,
 * record a chosen index, delete a page, open a help page or cancel a JavaScript prompt. Each kind
 * must be paired with the payload type its branch casts to, or onClick throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.calroro.maclauncher.activity.ImageViewerActivity;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object payload;

    public DialogClickListener2(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Ignores listener and always uses kind 8, so this form of the listener only opens the help
     * page with the given context.
     */
    public DialogClickListener2(ListenerOwner listener, Context context) {
        this.kind = 8;
        this.payload = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                // Kind 0 saves a confirmed grid size under the preference key chosen by holder.key
                // and then runs the adapter's perform action.
                ConfirmRequest holder = (ConfirmRequest) this.payload;
            ItemAction adapter = (ItemAction) holder.target;
            int gridSize = holder.value;
            LauncherSettingsActivity activity = (LauncherSettingsActivity) holder.owner;
            String type = (String) holder.key;
            // An unrecognised key saves nothing and runs no action, but the dialog is still
            // cancelled below.
            switch (type) {
                case "_drawer_grid_view_confirmation":
                    PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putInt("app_drawer_grid_size_v13", gridSize).apply();
                    adapter.perform();
                    break;
                case "refresh_grid_view_confirmation":
                    PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putInt("grid_size_v13", gridSize).apply();
                    // Both home grid keys also record a grid refresh through AdPolicy. The drawer
                    // key does not.
                    AdPolicy.saveRefreshGrid(activity, true);
                    adapter.perform();
                    break;
                case "grid_view_confirmation":
                    // The column key ends with a suffix from LauncherHelpers.getSizeSuffix, so the
                    // stored key depends on that suffix.
                    PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putInt("gridColumns".concat(LauncherHelpers.getSizeSuffix(activity, false)), gridSize).apply();
                    AdPolicy.saveRefreshGrid(activity, true);
                    adapter.perform();
                    break;
            }
            LauncherUtils.cancelDialog(dialog);
            break;
            case 1:
                LauncherUtils.dismissDialog(dialog);
                // Kind 1 dismisses the dialog first. It then sets cancelled on the shared
                // ReadyState while holding that object's monitor, so threads that synchronise on
                // it see the flag.
                ReadyState lock = ((FileOperationRunnable) this.payload).host.state;
                synchronized (lock) {
                    lock.cancelled = true;
                }
                break;
            case 2:
                InputDialogHolder inputHolder = (InputDialogHolder) this.payload;
            Activity activity1 = (Activity) inputHolder.activity;
            EditText editText = (EditText) inputHolder.input;
            // Kind 2 disables input on the EditText through LauncherUtils before cancelling the
            // dialog.
            LauncherUtils.disableEditTextInput(activity1, editText);
            LauncherUtils.cancelDialog(dialog);
            break;
            case 3:
                WidgetHolder2 nativeResult = (WidgetHolder2) this.payload;
            // Kind 3 checks for a WallpaperDetailHandler first. If one is present, the clicked
            // index goes straight to a WallpaperSetTask for the detail activity's imageUrl.
            // Otherwise the type of the host activity decides the path.
            WallpaperDetailHandler wpa = (WallpaperDetailHandler) nativeResult.detailListener;
            if (wpa != null) {
                WallpaperSetTask setTask = new WallpaperSetTask(wpa.activity, wpa.activity.enabled, which);
                setTask.execute(wpa.activity.imageUrl);
                LauncherUtils.dismissDialog(dialog);
            } else {
                Activity lifecycleActivity = (Activity) nativeResult.activity;
                if (lifecycleActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) lifecycleActivity;
                    Bitmap bitmap = (Bitmap) nativeResult.bitmap;
                    if (bitmap != null) {
                        // Only choices 0 and 2 save a PNG copy to the app files directory and
                        // record its path. applyWallpaper runs only when launcher_only_wallpaper
                        // is set.
                        if (which == 0 || which == 2) {
                            try {
                                File wallpaperFile = new File(mainActivity.getFilesDir(), "launcher_wallpaper.png");
                                FileOutputStream fos = new FileOutputStream(wallpaperFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                                AdPolicy.saveLocalWallpaperPath(MainActivity.instance, wallpaperFile.getAbsolutePath());
                                if (PreferenceHelper.getPreferences(mainActivity).getBoolean("launcher_only_wallpaper", false)) {
                                    mainActivity.applyWallpaper();
                                }
                            } catch (Exception e) {
                                // A failed save is only logged, and the wallpaper is still set
                                // below.
                                e.printStackTrace();
                            }
                        }
                        // The loading dialog is titled and shown only when it exists, is not
                        // already showing and the activity is alive. Each step catches its own
                        // exception, so a failed title does not stop the show.
                        if (mainActivity.loadingDialog != null && !mainActivity.loadingDialog.isShowing()) {
                            try {
                                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                                    mainActivity.loadingDialog.setTitle(mainActivity.getString(R.string.applying_wallpaper));
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            try {
                                if (mainActivity.loadingDialog != null && !mainActivity.loadingDialog.isShowing() && !mainActivity.isFinishing()) {
                                    mainActivity.loadingDialog.show();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        MainActivity launcher = MainActivity.instance;
                        // The callback is bound to this activity, while the task and the
                        // WallpaperManager use MainActivity.instance as their context.
                        WallpaperApplyCallback applyCallback = new WallpaperApplyCallback(mainActivity);
                        File clipboardFile = LauncherUtils.clipboardFile;
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(launcher);
                        // The wallpaper is applied off the main thread
                        new Thread(new SetWallpaperTask(which, launcher, bitmap, wallpaperManager, applyCallback)).start();
                    }
                } else if (lifecycleActivity instanceof ImageViewerActivity) {
                    ImageViewerActivity imageViewerActivity = (ImageViewerActivity) lifecycleActivity;
                    try {
                        // The image viewer shows its progress dialog and then starts the same
                        // SetWallpaperTask on a new thread. This branch runs only when
                        // detailListener is null, so the Runnable handed over is null too.
                        if (imageViewerActivity.progressDialog != null && !imageViewerActivity.progressDialog.isShowing() && !imageViewerActivity.isFinishing()) {
                            imageViewerActivity.progressDialog.show();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    lifecycleActivity = (Activity) nativeResult.activity;
                    Bitmap bitmap = (Bitmap) nativeResult.bitmap;
                    Runnable wallpaperCallback = (Runnable) nativeResult.detailListener;
                    File clipboardFile = LauncherUtils.clipboardFile;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(lifecycleActivity);
                    new Thread(new SetWallpaperTask(which, lifecycleActivity, bitmap, wallpaperManager, wallpaperCallback)).start();
                }
                // The dialog is dismissed in both activity cases, including when the bitmap is
                // null or the activity is neither type.
                LauncherUtils.dismissDialog(dialog);
            }
            break;
            case 4:
                NavKeysChoice dialogInfo = (NavKeysChoice) this.payload;
            LauncherSettingsActivity activity2 = (LauncherSettingsActivity) dialogInfo.activity;
            int mode = dialogInfo.mode;
            // Kind 4 maps confirmed mode 0, 1 or 2 to the stored label. Any other mode saves
            // nothing but still schedules the redraw.
            if (mode != 0) {
                if (mode != 1) {
                    if (mode == 2) {
                        AdPolicy.saveStatusBarNavKeys(activity2, "Show Status Bar");
                    }
                } else {
                    AdPolicy.saveStatusBarNavKeys(activity2, "Show Navigation Keys");
                }
            } else {
                AdPolicy.saveStatusBarNavKeys(activity2, "Hide Nav Keys & Status Bar");
            }
            // RedrawTask kind 3 runs about 500 ms later on the current thread's looper and holds
            // this listener.
            new android.os.Handler().postDelayed(new RedrawTask(this, (byte) 3), 500);
            LauncherUtils.cancelDialog(dialog);
            break;
            case 5:
                LauncherSettingsActivity activity3 = ((NavKeysDialog) this.payload).activity;
            // Kind 5 turns the picked row into a NavKeysChoice whose mode is the row index, so
            // pressing Yes later saves that choice through kind 4.
            NavKeysChoice holderTemp = new NavKeysChoice(activity3, which);
            // Rows other than 0 to 2 get no message set here.
            switch (which) {
                case 0:
                    holderTemp.message = activity3.getString(R.string.do_you_want_to_disable_nav_keys);
                    break;
                case 1:
                    holderTemp.message = activity3.getString(R.string.do_you_want_to_enable_nav_keys);
                    break;
                case 2:
                    holderTemp.message = activity3.getString(R.string.do_you_want_to_enable_status_bar);
                    break;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContext(activity3, R.style.AlertDialogCustom));
            String title = activity3.getString(R.string.confirmation);
            builder.setTitle(title);
            builder.setIcon(R.drawable.warning);
            builder.setMessage((String) holderTemp.message);
            // The dialog is not cancelable, so it closes only through Yes or No.
            builder.setCancelable(false);
            builder.setPositiveButton(activity3.getString(R.string.yes), new DialogClickListener2(holderTemp, (byte) 4));
            builder.setNegativeButton(activity3.getString(R.string.no), new SimpleDialogListener((byte) 13));
            builder.create().show();
            // The picker is dismissed after the confirmation is shown, so the confirmation takes
            // its place.
            LauncherUtils.dismissDialog(dialog);
            break;
            case 6:
                ((AtomicInteger) this.payload).set(which);
                return;
            case 7:
                ConfirmCallback callback = (ConfirmCallback) this.payload;
                // Kind 7 deletes the page through the callback.
                callback.deletePage();
                return;
            case 8:
                AdUtilities utilities = AdServices.instance.utilities;
            Context context = (Context) this.payload;
            // Kind 8 opens a fixed help page URI through AdUtilities.openUri, using the stored
            // context.
            AdUtilities.openUri(context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
            return;
            case 9:
                DownloadTask stream = (DownloadTask) this.payload;
                // Kind 9 fails the download with a user-cancel message.
                stream.fail("User canceled the download.");
                break;
            default:
                ((JsPromptResult) this.payload).cancel();
                break;
    }
    }
}
