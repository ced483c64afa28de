/*
 * Routes clicks from many launcher screens through one View.OnClickListener: the byte given at
 * construction picks one of fifteen handlers, and target and payload are cast to whatever that
 * handler needs. Handlers look up the clicked row through the view holder's adapter position and
 * act on the owning adapter, activity, widget or dialog. Slow work goes to a new Thread or to
 * MainActivity's backgroundExecutor through TaskExecutor. Because all three fields are final, a
 * listener instance stays tied to one action and one pair of objects, while holder-based branches
 * read the position at click time rather than at binding. Several branches use the static
 * MainActivity.instance as their Context or as a guard.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.ColorsActivity;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.gesture.ChooseActionActivity;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.FileListEntry;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.model.SongModel;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * One class serves every action so a binder only picks the byte and the two objects; a wrong
 * pairing fails with a ClassCastException at click time, not at construction.
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which click handler runs in onClick
    public final byte actionType;
    /**
     * The owner the branch works on, such as an adapter, an activity, a music widget or a PIN
     * dialog.
     */
    public final Object target;
    /**
     * The second object a branch needs, such as a view holder, a preferences editor, a file entry,
     * a Context for toasts or the Dialog being confirmed.
     */
    public final Object payload;

    /**
     * The caller must pair b with a target and payload of the types that branch expects. Values 0
     * to 14 have explicit cases; any other value does nothing. (The toolbar home click that the
     * default branch once held is AppCompat's own.)
     */
    public ActionClickListener(Object obj, Object obj2, byte b) {
        this.actionType = b;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Handler for case 14, which opens an app from the drawer with a circular reveal. A locked app
     * opens a confirmation dialog instead of animating. Otherwise the reveal grows from the
     * clicked view, the app's icon is placed at that point, and the launch step runs 200 ms later.
     */
    private final void animateAppLaunch(View view) {
        AppDrawer appListAdapter = (AppDrawer) this.target;
        AppDrawer.AppHolder appViewHolder = (AppDrawer.AppHolder) this.payload;
        // The position is -1 once the holder is unbound, and it can be past the end if the list
        // shrank, so both bounds are checked before any index is read.
        int position = appViewHolder.getBindingAdapterPosition();
        if (position >= 0 && position < appListAdapter.items.size()) {
            appViewHolder.icon.startAnimation(appListAdapter.clickAnimation);
            try {
                // Only the locked path below uses this record; it carries the row's user id,
                // label, package, activity name and flags into the dialog along with the position.
                Attributes ownerApp = new Attributes(((AppDetail) appListAdapter.items.get(position)).userId, ((AppDetail) appListAdapter.items.get(position)).label, true, ((AppDetail) appListAdapter.items.get(position)).pkg, ((AppDetail) appListAdapter.items.get(position)).activityInfoName, ((AppDetail) appListAdapter.items.get(position)).isHidden, ((AppDetail) appListAdapter.items.get(position)).isLocked, ((AppDetail) appListAdapter.items.get(position)).isCurrentUser);
                if (((AppDetail) appListAdapter.items.get(position)).isLocked) {
                    new ConfirmationDialog((Activity) appListAdapter.context, ownerApp, position).show();
                    return;
                }
                ((MainActivity) appListAdapter.context).animationContainer.setVisibility(View.VISIBLE);
                // Centre of the clicked view in its parent's coordinates: a view at x 100 with
                // width 60 gives 130, and y is found the same way.
                int x = (int) view.getX() + (view.getWidth() / 2);
                int y = (int) view.getY() + (view.getHeight() / 2);
                FrameLayout frameLayout = ((MainActivity) appListAdapter.context).animationContainer;
                // The end radius is the container's diagonal, which reaches every corner from any
                // centre inside it; a 1080 by 1920 container gives about 2203 px.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(frameLayout, x, y, 0.0f, (float) Math.hypot(frameLayout.getWidth(), frameLayout.getHeight()));
                createCircularReveal.start();
                createCircularReveal.addListener(new RevealListener(frameLayout, (byte) 1));
                ((MainActivity) appListAdapter.context).animationImage.getLayoutParams().height = (int) LauncherUtils.dpToPx(appListAdapter.iconSize, appListAdapter.context);
                ((MainActivity) appListAdapter.context).animationImage.getLayoutParams().width = (int) LauncherUtils.dpToPx(appListAdapter.iconSize, appListAdapter.context);
                ((MainActivity) appListAdapter.context).animationImage.setX((float) x);
                ((MainActivity) appListAdapter.context).animationImage.setY((float) y);
                Activity activity = (Activity) appListAdapter.context;
                AppDrawer.setupRevealViews(((MainActivity) activity).animationContainer, ((MainActivity) activity).animationImage);
                FileUtilsCallback imageLoader = appListAdapter.imageLoader;
                // The icon key joins label, user id and package, so copies of one app under
                // different users get separate keys, and the fragment "t" plus
                // IconCacheState.version changes whenever that version does; label Maps, user 0,
                // package com.example.maps and version 3 give app-icon:Maps0com.example.maps#t3.
                Uri uri = Uri.fromParts("app-icon", ((AppDetail) appListAdapter.items.get(position)).label + ((AppDetail) appListAdapter.items.get(position)).userId + ((AppDetail) appListAdapter.items.get(position)).pkg, "t" + IconCacheState.version);
                new ImageRequest(imageLoader, uri).into(((MainActivity) appListAdapter.context).animationImage);
                ((MainActivity) appListAdapter.context).animationImage.postDelayed(new UiRunnable(this, position, (byte) 6), 200L);
            } catch (Exception e) {
                // Any failure in this path is only logged, so the click then has no further
                // effect.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // A byte outside 0 to 14 matches no case and the click is ignored.
        switch (this.actionType) {
            case 0:
                // The worker (UiTaskRunner 12: the app bound to the chooser's gesture) starts only
                // while the adapter still holds its activity.
                if ((Activity) ((ThemeAssetAdapter) this.target).activity != null) {
                    // A new Thread is used, so the work runs off the UI thread.
                    new Thread(new UiTaskRunner(this, (byte) 12)).start();
                }
                return;
            case 1: {
                // Restores the taskbar look to defaults: no colour position, no drawable, the ARGB
                // string #CC000000 (alpha CC is 204 of 255, about 80% opaque black) and no
                // start-menu colour.
                Activity activity = (ColorsActivity) this.target;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.payload;
                editor.putInt("color_pos", -1);
                editor.putString("taskbar_drawable_id", (String) null);
                editor.putString("taskbar_color", "#CC000000");
                editor.putString("startmenu_color", (String) null);
                // apply() commits to memory at once and writes to disk in the background; the
                // result is set before finish() so the caller receives RESULT_OK.
                editor.apply();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            case 2: {
                // Case 2 opens a notification row; the adapter's items list is changed in place,
                // so removals show on the next rebind.
                LauncherListAdapter launcherListAdapter = (LauncherListAdapter) this.target;
                ArrayList arrayList = (ArrayList) launcherListAdapter.items;
                int position = ((NotificationViewHolder) this.payload).getBindingAdapterPosition();
                // -1 is RecyclerView's NO_POSITION for a row that is no longer bound.
                if (position != -1 && position < arrayList.size()) {
                    Notification notification = (Notification) arrayList.get(position);
                    try {
                        PendingIntent pendingIntent = notification.pendingIntent;
                        if (pendingIntent != null) {
                            // send() throws if the PendingIntent was cancelled; the catch below
                            // then leaves the row in place.
                            pendingIntent.send();
                        }
                        // Only clearable notifications are removed after sending, so ongoing ones
                        // stay listed; notifyDataSetChanged rebinds the whole list.
                        if (notification.isClearable) {
                            arrayList.remove(position);
                            launcherListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 3: {
                // Case 3 opens a file-browser entry, which is either a storage-framework
                // DocumentFile or a plain File; any selection is cleared and search mode is left
                // in both kinds.
                ImageLoadParams listAdapter = (ImageLoadParams) this.target;
                FileBrowserFragment fragment = listAdapter.fragment;
                fragment.clearSelection();
                FileListEntry fileListEntry = (FileListEntry) this.payload;
                if (fileListEntry.getDocumentFile() != null) {
                    DocumentFile documentFile = fileListEntry.getDocumentFile();
                    fragment.setSearchMode(false);
                    // An unreadable entry shows an access-denied dialog with its name instead of
                    // opening.
                    if (LauncherUtils.isInaccessibleDocument(documentFile)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContext(fragment.activity, R.style.AlertDialogCustom));
                        builder.setTitle(fragment.getString(R.string.access_denied));
                        builder.setMessage(fragment.getString(R.string.cant_open_dir, documentFile.getName()));
                        builder.show();
                    } else if (documentFile.isDirectory()) {
                        Uri uri = documentFile.getUri();
                        // The document URI is turned into a file-system path; when this gives
                        // null, currentDir and the path field keep their old values, but the title
                        // and the listing still change.
                        String path = DocumentPathUtil.getFullPath(fragment.activity, uri);
                        if (path != null) {
                            fragment.currentDir = new File(path);
                            // Inside the bin the field shows the text after the first "/.":
                            // "/storage/emulated/0/.Recycle Bin/a" splits into
                            // "/storage/emulated/0" and "Recycle Bin/a", so "Recycle Bin/a" is
                            // shown.
                            if (path.contains(".Recycle Bin")) {
                                String[] parts = path.split("/\\.");
                                if (parts.length > 1) {
                                    fragment.pathInput.setText(parts[1]);
                                }
                                ImageView imageView = fragment.iconView;
                                Resources resources = fragment.activity.getResources();
                                ThreadLocal threadLocal = DrawableLoader.typedValues;
                                // The filled bin icon marks folders inside the bin; other folders
                                // reached by a document URI show the plain bin icon.
                                imageView.setImageDrawable(resources.getDrawable(R.drawable.recycle_bin_filled, null));
                            } else {
                                fragment.pathInput.setText(path);
                                ImageView imageView = fragment.iconView;
                                Resources resources = fragment.activity.getResources();
                                ThreadLocal threadLocal = DrawableLoader.typedValues;
                                imageView.setImageDrawable(resources.getDrawable(R.drawable.recycle_bin, null));
                            }
                            EditText pathField = fragment.pathInput;
                            // The caret goes to the end so the tail of a long path stays in view.
                            pathField.setSelection(pathField.getText().length());
                        }
                        fragment.titleView.setText(documentFile.getName());
                        // The loading dialog is shown and stale entries are cleared before
                        // BackgroundTask mode 10 lists the directory on a new thread.
                        fragment.loadingDialog.show();
                        ArrayList entries = fragment.pendingEntries;
                        if (entries != null) {
                            entries.clear();
                        }
                        new Thread(new BackgroundTask((byte) 10, fragment, documentFile, false)).start();
                    } else if (!LauncherUtils.isInaccessibleDocument(documentFile) && !documentFile.isDirectory()) {
                        DocumentFile fileDocument = documentFile;
                        Uri uri = fileDocument.getUri();
                        String path = DocumentPathUtil.getFullPath(fragment.activity, uri);
                        // On API levels above 29, a readable path is opened directly as a File;
                        // otherwise the system OPEN_DOCUMENT picker starts at the document's URI,
                        // filtered by its MIME type.
                        if (Build.VERSION.SDK_INT > 29 && path != null && new File(path).canRead()) {
                            fragment.openFile(new File(path));
                        } else {
                            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setType(documentFile.getType());
                            intent.putExtra("android.provider.extra.INITIAL_URI", fileDocument.getUri());
                            fragment.startActivity(intent);
                        }
                    }
                } else if (fileListEntry.getFile() != null) {
                    File file = fileListEntry.getFile();
                    fragment.setSearchMode(false);
                    if (LauncherUtils.isInaccessibleFile(file)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContext(fragment.activity, R.style.AlertDialogCustom));
                        builder.setTitle(fragment.getString(R.string.access_denied));
                        builder.setMessage(fragment.getString(R.string.cant_open_dir, file.getName()));
                        builder.show();
                    } else if (file.isDirectory()) {
                        // A plain File inside the bin shows "." plus the text after the first
                        // "/.", with ".Recycle Bin" swapped for the localized name:
                        // "/sdcard/.Recycle Bin/x" becomes the localized name followed by "/x".
                        String absolutePath = file.getAbsolutePath();
                        if (absolutePath.contains(".Recycle Bin")) {
                            String str = "." + absolutePath.split("/\\.")[1];
                            fragment.pathInput.setText(str.replace(".Recycle Bin", fragment.getString(R.string.recycle_bin)));
                            ImageView imageView = fragment.iconView;
                            Resources resources = fragment.activity.getResources();
                            ThreadLocal threadLocal = DrawableLoader.typedValues;
                            imageView.setImageDrawable(resources.getDrawable(R.drawable.recycle_bin, null));
                        } else {
                            fragment.pathInput.setText(file.getAbsolutePath());
                            ImageView imageView = fragment.iconView;
                            Resources resources = fragment.activity.getResources();
                            ThreadLocal threadLocal = DrawableLoader.typedValues;
                            imageView.setImageDrawable(resources.getDrawable(R.drawable.filetype_dir, null));
                        }
                        EditText pathField = fragment.pathInput;
                        pathField.setSelection(pathField.getText().length());
                        fragment.titleView.setText(file.getName());
                        // Plain directories load through loadDirectory directly, with no loading
                        // dialog and no background thread started here.
                        fragment.loadDirectory(file, null);
                    } else if (!LauncherUtils.isInaccessibleFile(file) && !file.isDirectory()) {
                        // Readable non-directory files go straight to the fragment's openFile.
                        fragment.openFile(file);
                    }
                }
                return;
            }
            case 4: {
                // Case 4: rows at bound positions 8, 9 and 10 need settings.isUnlocked, and while
                // it is false they show a ConfirmationDialog instead. Every other row, and those
                // three once unlocked, starts DispatchTask mode 9 on a new thread only while the
                // holder still has an activity.
                BaseViewHolder holder = (ActionViewHolder) this.payload;
                int position = holder.getBoundPosition();
                ActivityResultHolder resultHolder = (ActivityResultHolder) this.target;
                Activity activity = resultHolder.activity;
                switch (position) {
                    case 8:
                    case 9:
                    case 10: {
                        FeatureSettings settings = resultHolder.settings;
                        if (!settings.isUnlocked) {
                            new ConfirmationDialog(activity, settings).show();
                            break;
                        }
                        if (activity != null) {
                            new Thread(new DispatchTask((byte) 9, resultHolder, holder, false)).start();
                        }
                        break;
                    }
                    default:
                        if (activity != null) {
                            new Thread(new DispatchTask((byte) 9, resultHolder, holder, false)).start();
                        }
                        break;
                }
                return;
            }
            case 5: {
                // Case 5 opens the action chooser for the tapped gesture; the name comes from the
                // adapter's String array at the holder's position.
                LauncherListAdapter gestureAdapter = (LauncherListAdapter) this.target;
                Activity activity = (Activity) gestureAdapter.context;
                Intent intent = new Intent(activity, ChooseActionActivity.class);
                intent.putExtra("gesture_name", ((String[]) gestureAdapter.items)[((GestureViewHolder) this.payload).getBindingAdapterPosition()]);
                // x and y are the tapped view's position within its parent, passed as extras.
                intent.putExtra("x", view.getX());
                intent.putExtra("y", view.getY());
                // Request code 48 lets the activity's result handler tell this reply apart from
                // others.
                activity.startActivityForResult(intent, 48);
                return;
            }
            case 6: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.payload;
                MorePopupAdapter popupAdapter = (MorePopupAdapter) this.target;
                // The popup is dismissed first on every path through this case, including menu
                // types that do nothing else.
                popupAdapter.popupWindow.dismiss();
                String menuType = popupAdapter.menuType;
                // menuType picks the behaviour: "more_popup" passes the row position and the
                // allSelected flag to the file browser's runMenuAction, "change_app_taskbar_popup"
                // acts on the dock, and any other type only closes the popup.
                if (!menuType.equals("change_app_taskbar_popup")) {
                    if (menuType.equals("more_popup")) {
                        FileBrowserFragment fragment = popupAdapter.fragment;
                        int option = holder.getBindingAdapterPosition();
                        boolean allSelected = popupAdapter.allSelected;
                        fragment.runMenuAction(option, allSelected);
                    }
                } else {
                    MainActivity mainActivity = (MainActivity) popupAdapter.activity;
                    AppDetail app = popupAdapter.app;
                    int option = holder.getBindingAdapterPosition();
                    // Nothing happens unless the static MainActivity.instance is set; it is also
                    // the Context for the intents below.
                    if (MainActivity.instance != null) {
                        HomeDock homeDock = mainActivity.homeDock;
                        ExecutorService service = mainActivity.backgroundExecutor;
                        if (homeDock != null) {
                            long mID = app.mID;
                            // app.mID counts as a dock index only when it is in range and that
                            // slot holds an item: an mID of 2 with five items uses the dock path,
                            // while -1 or any value of at least the size falls through to the
                            // label path.
                            if (mID >= 0L && mID < homeDock.getItems().size() && mainActivity.homeDock.itemAt((int) app.mID) != null) {
                                int index = (int) app.mID;
                                DockItem item = mainActivity.homeDock.itemAt(index);
                                // Dock options: 0 launches the item through handleLaunchResult, 1
                                // picks a replacement app for slot "dock:" plus the index (request
                                // 12, isTaskBar true), 2 removes the slot, and anything else does
                                // nothing.
                                if (option != 0) {
                                    if (option != 1) {
                                        if (option != 2) {
                                            return;
                                        }
                                        HomeDock dock = mainActivity.homeDock;
                                        ArrayList items = dock.items;
                                        // The index is checked again against the live list before
                                        // removal, and the dock is then told its items changed.
                                        if (index >= 0 && index < items.size()) {
                                            items.remove(index);
                                            dock.notifyItemsChanged();
                                        }
                                        return;
                                    }
                                    mainActivity.startActivityForResult(new Intent(MainActivity.instance, AppsListActivity.class).putExtra("name", "dock:" + index).putExtra("isTaskBar", true), 12);
                                    return;
                                }
                                mainActivity.handleLaunchResult(item);
                                return;
                            }
                        }
                        // Without a dock slot, option 1 picks a replacement keyed by the app's
                        // label, and option 0 launches only the fixed labels chrome, call and
                        // message. Each of these submits MainTask mode 10, 9 or 8 to the executor
                        // and hides popups unless the app is locked; any other label does nothing.
                        if (option != 0) {
                            if (option == 1) {
                                mainActivity.startActivityForResult(new Intent(MainActivity.instance, AppsListActivity.class).putExtra("name", app.label).putExtra("isTaskBar", true), 12);
                            }
                        } else {
                            switch (app.label) {
                                case "chrome":
                                    if (!app.isLocked) {
                                        TaskExecutor.execute(service, new MainTask(mainActivity, (byte) 10));
                                        MainActivity.hidePopups();
                                    }
                                    break;
                                case "call":
                                    if (!app.isLocked) {
                                        TaskExecutor.execute(service, new MainTask(mainActivity, (byte) 9));
                                        MainActivity.hidePopups();
                                    }
                                    break;
                                case "message":
                                    if (!app.isLocked) {
                                        TaskExecutor.execute(service, new MainTask(mainActivity, (byte) 8));
                                        MainActivity.hidePopups();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                return;
            }
            case 7: {
                MusicWidget musicWidget = (MusicWidget) this.target;
                Context context = (Context) musicWidget.context;
                // Case 7 toggles playback on the music widget. API 33 and above check
                // MainActivity.audioPermissions and older levels check storagePermissions; if any
                // is missing, the widget's permission flow runs instead of playback.
                if (Build.VERSION.SDK_INT >= 33 ? !LauncherUtils.hasPermissions(context, MainActivity.audioPermissions) : !LauncherUtils.hasPermissions(context, MainActivity.storagePermissions)) {
                    musicWidget.checkStoragePermission();
                } else if (musicWidget.currentIndex != -1 && musicWidget.songs != null && musicWidget.songs.size() > 0) {
                    // A playing track is paused. Otherwise, if the title view is still empty, the
                    // song at currentIndex is bound first and then playback starts; the play
                    // button is refreshed either way.
                    if (((MediaPlayer) musicWidget.mediaPlayer).isPlaying()) {
                        ((MediaPlayer) musicWidget.mediaPlayer).pause();
                    } else {
                        if (((TextView) ((View) musicWidget.rootView).findViewById(R.id.music_tv)).getText().toString().isEmpty()) {
                            musicWidget.bindSong((SongModel) musicWidget.songs.get(musicWidget.currentIndex));
                        }
                        ((MediaPlayer) musicWidget.mediaPlayer).start();
                    }
                    musicWidget.updatePlayButton();
                } else {
                    ToastUtils.makeText((Context) this.payload, R.string.songs_not_found, 1).show();
                }
                return;
            }
            case 8: {
                // Case 8 follows the same permission, toggle and toast flow as case 7, on the
                // player controller instead of the widget.
                MusicPlayerController playerController = (MusicPlayerController) this.target;
                Context context = playerController.context;
                if (Build.VERSION.SDK_INT >= 33 ? !LauncherUtils.hasPermissions(context, MainActivity.audioPermissions) : !LauncherUtils.hasPermissions(context, MainActivity.storagePermissions)) {
                    playerController.requestPermissions();
                } else if (playerController.currentIndex != -1 && playerController.songs != null && playerController.songs.size() > 0) {
                    if (playerController.mediaPlayer.isPlaying()) {
                        playerController.mediaPlayer.pause();
                    } else {
                        if (((TextView) playerController.rootView.findViewById(R.id.music_tv)).getText().toString().isEmpty()) {
                            playerController.bindSong((SongModel) playerController.songs.get(playerController.currentIndex));
                        }
                        playerController.mediaPlayer.start();
                    }
                    playerController.updatePlayButton();
                } else {
                    ToastUtils.makeText((Context) this.payload, R.string.songs_not_found, 1).show();
                }
                return;
            }
            case 9: {
                AppOptionsPopup optionsPopup = (AppOptionsPopup) this.target;
                MainActivity mainActivity = (MainActivity) optionsPopup.activity;
                AppDetail appDetail = optionsPopup.app;
                // The popup is dismissed at the end for every option, including those that only
                // open a dialog.
                int option = ((RecyclerView.ViewHolder) this.payload).getBindingAdapterPosition();
                int position = optionsPopup.position;
                ExecutorService service = mainActivity.backgroundExecutor;
                // Options: 0 uninstalls, 1 adds the app to the desktop, 2 hides or unhides (its
                // desktop icons go), 3 locks or unlocks, and 4 opens the system app details.
                if (option != 0) {
                    if (option == 1) {
                        mainActivity.openAppDetail(appDetail, new AppInfoListener(mainActivity));
                    } else if (option != 2) {
                        if (option != 3) {
                            if (option == 4) {
                                try {
                                    // Opens the system details screen for "package:" plus the
                                    // package name; if that cannot start, the general
                                    // manage-applications screen opens instead.
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.parse("package:" + appDetail.pkg));
                                    mainActivity.startActivity(intent);
                                } catch (Exception unused) {
                                    mainActivity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                                }
                            }
                        } else if (!appDetail.isLocked) {
                            // Locking needs a stored PIN: with one, a ConfirmationDialog in
                            // "lock_app" mode gets the popup position; without one, the PIN dialog
                            // opens in "set_pin" mode, which case 11 then checks.
                            if (!AdPolicy.getHideAppPin(MainActivity.instance).isEmpty()) {
                                new ConfirmationDialog(MainActivity.instance, appDetail, position, "lock_app", null).show();
                            } else {
                                new NetworkLoader(MainActivity.instance, "set_pin").show();
                            }
                        } else {
                            // Unlocking always goes through a confirmation in "unlock_app" mode.
                            new ConfirmationDialog(MainActivity.instance, appDetail, position, "unlock_app", null).show();
                        }
                    } else if (!appDetail.isHidden) {
                        // Hiding also needs a stored PIN. The app is removed from the list (the
                        // popup position counts in the searched list) and a hidden record is saved
                        // off the UI thread. Then the list is refreshed.
                        if (!AdPolicy.getHideAppPin(MainActivity.instance).isEmpty()) {
                            mainActivity.updateViewsForAction(appDetail, true, "is_hide_app");
                            mainActivity.folderTabs.remove(appDetail);
                            // The record copies label, package and the current-user flag from the
                            // app, so the saved entry can be matched to that app's copy under that
                            // user.
                            HiddenAppEntity hiddenApp = new HiddenAppEntity();
                            String label = appDetail.label;
                            String pkg = appDetail.pkg;
                            boolean isCurrentUser = appDetail.isCurrentUser;
                            hiddenApp.name = label;
                            hiddenApp.packageName = pkg;
                            hiddenApp.isCurrentUser = isCurrentUser;
                            TaskExecutor.execute(service, new ActivityRef((byte) 10, mainActivity, hiddenApp, false));
                            mainActivity.appDrawer.refresh();
                            TaskExecutor.execute(service, new AppHideHolder(mainActivity, appDetail, (byte) 1));
                        } else {
                            new NetworkLoader(MainActivity.instance, "set_pin").show();
                        }
                    } else {
                        // An already hidden app is unhidden through MultiTask mode 13 on the
                        // executor, with no PIN check in this branch.
                        TaskExecutor.execute(service, new MultiTask((byte) 13, mainActivity, appDetail, false));
                    }
                } else {
                    // Uninstall: a locked app must first pass an "uninstall_app" confirmation
                    // (position -1), while an unlocked one is stored as selectedApp and
                    // uninstalled at once. Either way the search field loses focus and the panel
                    // hides.
                    if (appDetail.isLocked) {
                        new ConfirmationDialog(MainActivity.instance, appDetail, -1, "uninstall_app", null).show();
                    } else {
                        mainActivity.selectedApp = appDetail;
                        mainActivity.uninstallPackage(appDetail.pkg, null);
                    }
                    mainActivity.searchEditText.clearFocus();
                    mainActivity.hidePanelAnimated();
                }
                optionsPopup.popupWindow.dismiss();
                return;
            }
            case 10: {
                // Case 10 launches an app shortcut from the adapter's list after checking that the
                // row's position is bound and in range.
                ShortcutAdapter shortcutAdapter = (ShortcutAdapter) this.target;
                List items = shortcutAdapter.shortcuts;
                int position = ((ShortcutAdapter.Holder) this.payload).getBindingAdapterPosition();
                if (position != -1 && position < items.size()) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) items.get(position);
                    PopupWindow shortcutsWindow = shortcutAdapter.popupWindow;
                    if (shortcutsWindow != null) {
                        // When the adapter has a popup, it is closed and the shortcut starts on
                        // the UI thread; with no popup, TaskDispatcher mode 23 starts it on a new
                        // thread.
                        shortcutsWindow.dismiss();
                        LauncherUtils.startShortcutSafely((LauncherApps) shortcutAdapter.activity.getSystemService(Context.LAUNCHER_APPS_SERVICE), shortcutInfo.getPackage(), shortcutInfo.getId(), "");
                    } else {
                        new Thread(new TaskDispatcher((LauncherApps) shortcutAdapter.activity.getSystemService(Context.LAUNCHER_APPS_SERVICE), shortcutInfo, (byte) 23)).start();
                    }
                }
                return;
            }
            case 11: {
                Dialog dialog = (Dialog) this.payload;
                NetworkLoader pinDialog = (NetworkLoader) this.target;
                // The dialog's tag picks the check. "set_pin" needs both new fields filled and
                // equal, so new 1234 with confirm 1243 goes to showError. "change_pin" also needs
                // the old field to equal the stored PIN. Any other tag ignores the click.
                String mode = (String) pinDialog.tag;
                if (mode.equals("set_pin")) {
                    if (((EditText) pinDialog.newPinInput).getText().toString().isEmpty() || ((EditText) pinDialog.confirmPinInput).getText().toString().isEmpty() || !((EditText) pinDialog.newPinInput).getText().toString().equals(((EditText) pinDialog.confirmPinInput).getText().toString())) {
                        pinDialog.showError(dialog);
                    } else {
                        pinDialog.savePin(dialog);
                    }
                } else if (mode.equals("change_pin")) {
                    if (((EditText) pinDialog.oldPinInput).getText().toString().isEmpty() || ((EditText) pinDialog.newPinInput).getText().toString().isEmpty() || ((EditText) pinDialog.confirmPinInput).getText().toString().isEmpty() || !((EditText) pinDialog.oldPinInput).getText().toString().equals(AdPolicy.getHideAppPin((Activity) pinDialog.activity)) || !((EditText) pinDialog.newPinInput).getText().toString().equals(((EditText) pinDialog.confirmPinInput).getText().toString())) {
                        pinDialog.showError(dialog);
                    } else {
                        pinDialog.savePin(dialog);
                    }
                }
                return;
            }
            case 12: {
                // The settings activity switches to the section at the tapped row's position.
                LauncherSettingsActivity settingsActivity = ((QuickAccessAdapter) this.target).activity;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.payload;
                settingsActivity.selectSection(holder.getBindingAdapterPosition());
                holder.getBindingAdapterPosition();
                return;
            }
            case 13:
                ((QuickAccessAdapter) this.target).activity.selectSection(((RecyclerView.ViewHolder) this.payload).getBindingAdapterPosition());
                return;
            case 14:
                // The clicked view is passed so the reveal animation is centred on it.
                animateAppLaunch(view);
                return;
        }
    }
}
