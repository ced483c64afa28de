/*
 * Handles clicks for six different screens through one listener: actionType picks the branch, and
 * source, data and holder are cast to the types that branch needs. Cases 0 to 2 take a folder name
 * from an EditText and create or rename a folder after checking storage grants or reserved names.
 * Cases 3 and 4 play, pause or switch a song in a playlist adapter backed by two player types.
 * Case 5 completes the pay-now step of the premium dialog by handing the chosen product to the
 * host activity, and any other value handles the rating dialog. The fields are final, so an
 * instance serves one branch for its lifetime.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.calroro.maclauncher.activity.ThemesNewActivity;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.calroro.maclauncher.model.SongModel;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Click handler shared by several dialogs and lists; actionType selects which one it serves.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Branch selector for onClick; values 0 to 5 have their own cases and any other value falls to
     * the rating branch.
     */
    public final byte actionType;
    /**
     * File browser fragment, action context, folder rename task, playlist adapter, premium dialog
     * parameters or rating prompt, depending on actionType; a mismatched pairing fails with
     * ClassCastException on click.
     */
    public final Object source;
    /**
     * EditText for cases 0 to 2, SongModel for 3 and 4, the product id for 5, a RatingBar
     * otherwise.
     */
    public final Object data;
    /**
     * Dialog for cases 0 and 2 and the rating branch, a row holder for 3 and 4, the price string
     * for 5; case 1 ignores it.
     */
    public final Object holder;

    public ActionClickListener2(Object source, Object data, Object holder, byte actionType) {
        this.actionType = actionType;
        this.source = source;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Object source = this.source;
        Object data = this.data;
        Object holder = this.holder;
        switch (this.actionType) {
            case 0:
                // Create-folder dialog of the file browser
                Dialog dismissableDialog = (Dialog) holder;
                EditText editText = (EditText) data;
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) source;
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 29 and lower the SD-card aware path below runs unless the active
                // directory is the secondary directory; API 30 and up, and that case, go to the
                // grant check after this block.
                if (sdkInt <= 29) {
                    File file = fileBrowserFragment.activeDir;
                    if (file == null || !file.equals(fileBrowserFragment.secondaryDir)) {
                        // Without secondary storage the folder is created straight away at the end
                        // of this block.
                        if (LauncherUtils.hasSecondaryStorage(fileBrowserFragment.activity)) {
                            File file2 = fileBrowserFragment.currentDir;
                            // A current directory that is not on the SD card needs no grant, so
                            // the folder is created and the dialog closed.
                            if (!LauncherUtils.isOnSdCard(fileBrowserFragment.activity, file2, fileBrowserFragment.externalDir)) {
                                fileBrowserFragment.createFolder(editText);
                                LauncherUtils.dismissDialog(dismissableDialog);
                                return;
                            }
                            // On the SD card without a persisted grant the dialog stays open: API
                            // 29 opens the folder picker with request code 21, while API 28 and
                            // lower show the permission dialog instead.
                            if (!LauncherUtils.hasPersistedPermission(fileBrowserFragment.activity, file2)) {
                                if (sdkInt > 28) {
                                    LauncherUtils.openSdCardFolderPicker(fileBrowserFragment.activity, fileBrowserFragment.externalDir, file2.getAbsolutePath(), 21);
                                    return;
                                }
                                fileBrowserFragment.showSdPermissionDialog();
                                return;
                            }
                            // With a grant, only paths under the first reported SD-card root are
                            // handed to renameEntry; the dialog is dismissed in either case.
                            if (file2.getAbsolutePath().startsWith(LauncherUtils.getExternalSdCardPaths(fileBrowserFragment.activity)[0])) {
                                fileBrowserFragment.renameEntry(editText);
                            }
                            LauncherUtils.dismissDialog(dismissableDialog);
                            return;
                        }
                        fileBrowserFragment.createFolder(editText);
                        LauncherUtils.dismissDialog(dismissableDialog);
                        return;
                    }
                }
                // Scoped-storage path; with no active directory the click does nothing and the
                // dialog stays open.
                if (fileBrowserFragment.activeDir != null) {
                    if (!LauncherUtils.hasPersistedPermission(fileBrowserFragment.activity, fileBrowserFragment.currentDir)) {
                        // Ask for access to the storage root, or to the folder picked for the active directory
                        fileBrowserFragment.pendingOperation = "newfolder";
                        fileBrowserFragment.pendingFolderAction = this;
                        boolean isRoot = fileBrowserFragment.activeDir.equals(fileBrowserFragment.getStorageRoot().getRootDir());
                        Activity hostActivity = fileBrowserFragment.activity;
                        if (isRoot) {
                            LauncherUtils.openFolderPickerAt(hostActivity, fileBrowserFragment.activeDir, fileBrowserFragment.currentDir.getAbsolutePath(), 21);
                        } else {
                            LauncherUtils.openSdCardFolderPicker(hostActivity, fileBrowserFragment.activeDir, fileBrowserFragment.currentDir.getAbsolutePath(), 21);
                        }
                    } else {
                        // With the grant already held, the name goes through renameEntry and the
                        // dialog closes.
                        fileBrowserFragment.renameEntry(editText);
                        LauncherUtils.dismissDialog(dismissableDialog);
                    }
                }
                return;
            case 1:
                // New folder name; the reserved folder names are rejected
                ActionContext dialogOwner = (ActionContext) source;
                EditText editText2 = (EditText) data;
                // Text is taken as typed, so a name made only of spaces is not empty and passes
                // both checks.
                String folderName = editText2.getText().toString();
                Context folderContext = dialogOwner.host;
                if (!folderName.isEmpty()) {
                    // Both the localized and the English forms of the two names are listed, so
                    // "Hidden Apps" is refused in any locale; matching is exact and
                    // case-sensitive, so "hidden apps" is accepted.
                    String[] reservedNames = {folderContext.getString(R.string.locked_apps), "Locked Apps", folderContext.getString(R.string.hidden_apps), "Hidden Apps"};
                    int nameIndex = 0;
                    // Walks the four reserved names; a match sets an error and stops, and only
                    // after all four miss is the button disabled and ActionTask2 kind 3 started on
                    // its own thread, so further taps cannot start a second task.
                    while (true) {
                        if (nameIndex >= 4) {
                            view.setEnabled(false);
                            new Thread(new ActionTask2(this, folderName, view, (byte) 3)).start();
                            break;
                        } else if (folderName.equals(reservedNames[nameIndex])) {
                            editText2.setError(folderContext.getString(R.string.write_another_folder_name));
                            break;
                        } else {
                            nameIndex++;
                        }
                    }
                } else {
                    // An empty name only shows an error; no task starts.
                    editText2.setError(folderContext.getString(R.string.enter_folder_name));
                }
                return;
            case 2:
                // Create or rename a folder
                FolderRenameTask folderRenameTask = (FolderRenameTask) source;
                EditText editText3 = (EditText) data;
                // An empty name shows an error and keeps the dialog open; nothing is started.
                if (editText3.getText().toString().isEmpty()) {
                    editText3.setError(folderRenameTask.context.getString(R.string.enter_folder_name));
                    return;
                }
                // Creation runs BackgroundTask kind 11; a rename runs ActionTask2 kind 4, passing
                // "rename" when the item already has a non-empty rename and "label" otherwise.
                if (folderRenameTask.isCreate) {
                    new Thread(new BackgroundTask((byte) 11, folderRenameTask, editText3, false)).start();
                } else {
                    String rename = folderRenameTask.viewItem.rename;
                    String renameKey = rename != null && !rename.isEmpty() ? "rename" : "label";
                    new Thread(new ActionTask2(folderRenameTask, renameKey, editText3, (byte) 4)).start();
                }
                // The dialog is cancelled right after the thread starts, without waiting for the
                // task to finish.
                LauncherUtils.cancelDialog((Dialog) holder);
                return;
            case 3:
                // Playlist row tap for the MusicWidget player; the tapped row's holder is the one
                // that gets the playing animation.
                MusicHolder musicBinding = (MusicHolder) holder;
                LottieAnimationView lottieAnimationView = musicBinding.animation;
                SongModel songModel = (SongModel) data;
                int listPos = songModel.getListPos();
                MusicPlaylistAdapter musicPlaylistAdapter = (MusicPlaylistAdapter) source;
                // Tapping the row that is already current toggles playback: playing pauses and
                // hides the animation (GONE, 8), paused resumes and shows it (VISIBLE, 0).
                if (listPos == musicPlaylistAdapter.playingPosition) {
                    MusicWidget musicWidget = (MusicWidget) musicPlaylistAdapter.source;
                    if (((MediaPlayer) musicWidget.mediaPlayer).isPlaying()) {
                        lottieAnimationView.cancelAnimation();
                        lottieAnimationView.setVisibility(8);
                        ((MediaPlayer) musicWidget.mediaPlayer).pause();
                    } else {
                        lottieAnimationView.playAnimation();
                        lottieAnimationView.setVisibility(0);
                        ((MediaPlayer) musicWidget.mediaPlayer).start();
                    }
                    musicWidget.updatePlayButton();
                    return;
                }
                // A different row: its song plays only when the index lies inside the song list,
                // e.g. with 3 songs index 3 shows the not-found toast instead.
                int listPos2 = songModel.getListPos();
                MusicWidget musicWidget2 = (MusicWidget) musicPlaylistAdapter.source;
                Context context = (Context) musicWidget2.context;
                TextView textView = (TextView) musicWidget2.playText;
                ArrayList arrayList = musicWidget2.songs;
                if (arrayList != null && arrayList.size() > 0 && listPos2 >= 0 && listPos2 < musicWidget2.songs.size()) {
                    musicWidget2.playSong(listPos2);
                    ((MediaPlayer) musicWidget2.mediaPlayer).start();
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pause, 0, 0, 0);
                    textView.setText(context.getString(R.string.pause));
                    musicWidget2.bindSong((SongModel) musicWidget2.songs.get(listPos2));
                } else {
                    ToastUtils.makeText(context, R.string.songs_not_found, 1).show();
                }
                // The previous row's animation is stopped (the holder is null on the first
                // selection), and this row becomes the current one even when the song was not
                // found.
                MusicHolder musicBinding2 = (MusicHolder) musicPlaylistAdapter.lastPlayingHolder;
                if (musicBinding2 != null) {
                    musicBinding2.animation.setVisibility(8);
                    ((MusicHolder) musicPlaylistAdapter.lastPlayingHolder).animation.cancelAnimation();
                }
                lottieAnimationView.playAnimation();
                lottieAnimationView.setVisibility(0);
                musicPlaylistAdapter.playingPosition = songModel.getListPos();
                musicPlaylistAdapter.lastPlayingHolder = musicBinding;
                return;
            case 4:
                // Same flow as case 3 for MusicPlayerController and MusicBinder rows; here
                // playSong also receives false as its second argument.
                MusicBinder musicBinder = (MusicBinder) holder;
                LottieAnimationView lottieAnimationView2 = musicBinder.animation;
                SongModel songModel2 = (SongModel) data;
                int listPos3 = songModel2.getListPos();
                MusicPlaylistAdapter musicPlaylistAdapter2 = (MusicPlaylistAdapter) source;
                if (listPos3 == musicPlaylistAdapter2.playingPosition) {
                    MusicPlayerController musicPlayerController = (MusicPlayerController) musicPlaylistAdapter2.source;
                    if (musicPlayerController.mediaPlayer.isPlaying()) {
                        lottieAnimationView2.cancelAnimation();
                        lottieAnimationView2.setVisibility(8);
                        musicPlayerController.mediaPlayer.pause();
                    } else {
                        lottieAnimationView2.playAnimation();
                        lottieAnimationView2.setVisibility(0);
                        musicPlayerController.mediaPlayer.start();
                    }
                    musicPlayerController.updatePlayButton();
                    return;
                }
                int listPos4 = songModel2.getListPos();
                MusicPlayerController musicPlayerController2 = (MusicPlayerController) musicPlaylistAdapter2.source;
                Context context2 = musicPlayerController2.context;
                TextView textView2 = musicPlayerController2.playText;
                ArrayList arrayList2 = musicPlayerController2.songs;
                // Bounds check matches case 3: a null or empty list or an out-of-range index gives
                // the not-found toast.
                if (arrayList2 != null && arrayList2.size() > 0 && listPos4 >= 0 && listPos4 < musicPlayerController2.songs.size()) {
                    musicPlayerController2.playSong(listPos4, false);
                    musicPlayerController2.mediaPlayer.start();
                    textView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pause, 0, 0, 0);
                    textView2.setText(context2.getString(R.string.pause));
                    musicPlayerController2.bindSong((SongModel) musicPlayerController2.songs.get(listPos4));
                } else {
                    ToastUtils.makeText(context2, R.string.songs_not_found, 1).show();
                }
                // Clears the previous row's animation before marking this row as playing.
                MusicBinder musicBinder2 = (MusicBinder) musicPlaylistAdapter2.lastPlayingHolder;
                if (musicBinder2 != null) {
                    musicBinder2.animation.setVisibility(8);
                    ((MusicBinder) musicPlaylistAdapter2.lastPlayingHolder).animation.cancelAnimation();
                }
                lottieAnimationView2.playAnimation();
                lottieAnimationView2.setVisibility(0);
                musicPlaylistAdapter2.playingPosition = songModel2.getListPos();
                musicPlaylistAdapter2.lastPlayingHolder = musicBinder;
                return;
            case 5:
                // "Pay now" in the premium features dialog
                String str = (String) holder;
                // holder carries the price and data the product id, which is passed on as
                // skuToUse.
                String str2 = (String) data;
                PremiumDialogParams premiumDialogParams = (PremiumDialogParams) this.source;
                String str3 = premiumDialogParams.currency;
                Activity activity = premiumDialogParams.activity;
                CountDownTimer countDownTimer = premiumDialogParams.timer;
                // The dialog's countdown is cancelled first so it cannot fire while the purchase
                // proceeds.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // What follows depends on the host: MainActivity starts the purchase itself, the
                // other four hosts return the product id and finish, and any other host only has
                // the dialog dismissed.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).purchaseProduct(activity, str2);
                } else if (activity instanceof LauncherSettingsActivity) {
                    LauncherSettingsActivity launcherSettingsActivity = (LauncherSettingsActivity) activity;
                    // Settings marks the purchase and delivers the result itself before finishing.
                    launcherSettingsActivity.isRemoveAdsPurchased = true;
                    launcherSettingsActivity.skuToUse = str2;
                    launcherSettingsActivity.deliverResult();
                    launcherSettingsActivity.finish();
                } else if (activity instanceof ThemeDetailActivity) {
                    ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) activity;
                    // With position -1 nothing is returned and the activity stays open; otherwise
                    // RESULT_OK (-1) carries the item as JSON and its position.
                    if (themeDetailActivity.position != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("isRemoveAds", true);
                        intent.putExtra("skuToUse", str2);
                        if (themeDetailActivity.item != null) {
                            intent.putExtra("purchase_item_type", "theme");
                            intent.putExtra("purchase_item_id", themeDetailActivity.item.id != null ? themeDetailActivity.item.id : "");
                            intent.putExtra("purchase_item_name", themeDetailActivity.item.name != null ? themeDetailActivity.item.name : "");
                            // Missing values get defaults: empty id and name, price "0", currency
                            // "USD".
                            intent.putExtra("purchase_price", str == null ? "0" : str);
                            intent.putExtra("purchase_currency", str3 != null ? str3 : "USD");
                        }
                        intent.putExtra("updated_theme_json", new Gson().toJson(themeDetailActivity.item));
                        intent.putExtra("updated_position", themeDetailActivity.position);
                        themeDetailActivity.setResult(-1, intent);
                        themeDetailActivity.finish();
                    }
                } else if (activity instanceof WallpaperDetailActivity) {
                    WallpaperDetailActivity wallpaperDetailActivity = (WallpaperDetailActivity) activity;
                    // Only a loaded wallpaper item returns a result; unlike themes, no position
                    // extra is sent.
                    if (wallpaperDetailActivity.wallpaperItem != null) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("isRemoveAds", true);
                        intent2.putExtra("skuToUse", str2);
                        if (wallpaperDetailActivity.wallpaperItem != null) {
                            intent2.putExtra("purchase_item_type", "wallpaper");
                            intent2.putExtra("purchase_item_id", wallpaperDetailActivity.wallpaperItem.id != null ? wallpaperDetailActivity.wallpaperItem.id : "");
                            intent2.putExtra("purchase_item_name", wallpaperDetailActivity.wallpaperItem.title != null ? wallpaperDetailActivity.wallpaperItem.title : "");
                            intent2.putExtra("purchase_price", str == null ? "0" : str);
                            intent2.putExtra("purchase_currency", str3 != null ? str3 : "USD");
                        }
                        intent2.putExtra("updated_item_json", new Gson().toJson(wallpaperDetailActivity.wallpaperItem));
                        wallpaperDetailActivity.setResult(-1, intent2);
                        wallpaperDetailActivity.finish();
                    }
                } else if (activity instanceof ThemesNewActivity) {
                    ThemesNewActivity themesNewActivity = (ThemesNewActivity) activity;
                    // The theme list takes id and name from the dialog parameters rather than from
                    // a loaded item, with the same defaults.
                    String str4 = premiumDialogParams.itemId;
                    String str5 = premiumDialogParams.itemName;
                    Intent intent3 = new Intent();
                    intent3.putExtra("isRemoveAds", true);
                    intent3.putExtra("skuToUse", str2);
                    intent3.putExtra("purchase_item_type", "theme");
                    if (str4 == null) {
                        str4 = "";
                    }
                    intent3.putExtra("purchase_item_id", str4);
                    if (str5 == null) {
                        str5 = "";
                    }
                    intent3.putExtra("purchase_item_name", str5);
                    if (str == null) {
                        str = "0";
                    }
                    intent3.putExtra("purchase_price", str);
                    if (str3 == null) {
                        str3 = "USD";
                    }
                    intent3.putExtra("purchase_currency", str3);
                    themesNewActivity.setResult(-1, intent3);
                    themesNewActivity.finish();
                }
                try {
                    Dialog dialog = premiumDialogParams.dialog;
                    // Dismissal is skipped when the dialog is not showing or the activity is
                    // finishing or destroyed, as after the finish() calls above; any exception is
                    // logged, not thrown.
                    if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        LauncherUtils.dismissDialog(premiumDialogParams.dialog);
                        return;
                    }
                    return;
                } catch (Exception e5) {
                    AppFilter.logError(e5, new StringBuilder("Error dismissing dialog on pay now: "), "PremiumFeaturesDialog");
                    return;
                }
            default:
                // Rating dialog: five stars opens the store page
                BaseActivity baseActivity = (BaseActivity) ((RatingPrompt) source).activity;
                RatingBar ratingBar = (RatingBar) data;
                // Only exactly 5.0 opens the store: the https store page first, the market: scheme
                // if that throws, and an error toast if both fail.
                if (ratingBar.getRating() == 5.0f) {
                    try {
                        baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + baseActivity.getPackageName())));
                    } catch (Exception e6) {
                        try {
                            baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + baseActivity.getPackageName())));
                        } catch (Exception e7) {
                            if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                                ToastUtils.makeTextFromString(baseActivity, baseActivity.getString(R.string.something_went_wrong), 1).show();
                            }
                            e7.printStackTrace();
                        }
                    }
                }
                // Any rating above zero, 5 included after the store opened, closes the dialog with
                // a thanks toast; zero keeps it open and asks for five stars. Toasts are skipped
                // once the activity is finishing or destroyed.
                if (ratingBar.getRating() > 0.0f) {
                    LauncherUtils.dismissDialog((Dialog) holder);
                    if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                        ToastUtils.makeText(baseActivity, R.string.thanks_for_feedback, 1).show();
                        return;
                    }
                    return;
                } else if (!baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
                    ToastUtils.makeText(baseActivity, R.string.please_rate_5_stars, 1).show();
                    return;
                } else {
                    return;
                }
        }
    }
}
