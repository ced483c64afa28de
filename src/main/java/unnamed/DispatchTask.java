/*
 * Holds two untyped objects and a one-byte kind, and run() casts the objects to the types that
 * kind expects and performs one short job with them. The jobs cover storage scanning, ads and
 * search for the file browser, torch toggling, game sound loading, desktop and home-screen
 * animations, context-menu building, draining the init queue, async loading, job completion,
 * writing a line and closing sockets. The kind is fixed at construction, and the objects must
 * match it or run() fails with a ClassCastException. Several jobs hand follow-up work to the UI
 * thread through FileBrowserFragment.runOnUiThreadSafe or the flashlight main handler.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.games.GameActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.FileListEntry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.themestime.mac.ui.launcher.R;

import desktop.CustomViews.TopViewDrawing;
import desktop.Entity.MenuItem;
import desktop.Entity.ViewItem;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.ResultKt;

/* Runs one of several small jobs; {@code kind} picks which one and how the two objects are read. */
public final class DispatchTask implements Runnable {
    /**
     * Read per kind; see the matching case in run() for the type it is cast to.
     */
    public final Object first;
    /**
     * Selects the branch in run(); any value other than 0 to 28 falls to the default
     * socket-closing branch.
     */
    public final byte kind;
    /**
     * For kind 16 this holds the Activity while first holds the callback, the reverse of the usual
     * order.
     */
    public final Object second;

    /**
     * Builds the kind 16 task, which toasts that the shortcut already exists and reports false to
     * the callback; the callback may be null.
     */
    public DispatchTask(Activity activity, ShortcutCallback shortcutCallback) {
        this.kind = (byte) 16;
        this.second = activity;
        this.first = shortcutCallback;
    }

    /**
     * Nothing is checked here, so a mismatch between kind and the objects' types only shows up
     * when run() casts them.
     */
    public DispatchTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** The same task with the kind first (ActionClickListener kind 4); the flag is unused. */
    public DispatchTask(byte kind, Object first, Object second, boolean unused) {
        this(first, second, kind);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kind 0 scans removable storage for the file browser and passes the volume
            // descriptions to a StorageResultTask on the UI thread.
            case 0:
                FileBrowserFragment fileExplorerFragment = (FileBrowserFragment) this.first;
                Activity activity = (Activity) this.second;
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                // refreshPending is set once a scan has run, so later kind 0 tasks leave without
                // scanning again.
                if (fileExplorerFragment.refreshPending) {
                    break;
                } else {
                    List<StorageVolume> storageVolumes = ((StorageManager) activity.getSystemService("storage")).getStorageVolumes();
                    File[] externalFilesDirs = activity.getExternalFilesDirs(null);
                    String sdCardDescription = null;
                    String usbDescription = null;
                    // Only mounted volumes that are not primary count. The first match fills
                    // externalDir (the SD card) and the next fills secondaryDir (USB). Any further volumes are ignored.
                    for (StorageVolume storageVolume : storageVolumes) {
                        if (!storageVolume.isPrimary() && "mounted".equals(storageVolume.getState())) {
                            // The last app-specific external dir whose path contains the volume
                            // UUID wins; dirIndex stays -1 when none matches or the volume has no
                            // UUID.
                            int dirIndex = -1;
                            for (int index = 0; index < externalFilesDirs.length; index++) {
                                if (externalFilesDirs[index] != null && storageVolume.getUuid() != null && externalFilesDirs[index].getAbsolutePath().contains(storageVolume.getUuid())) {
                                    dirIndex = index;
                                }
                            }
                            if (dirIndex >= 0) {
                                if (fileExplorerFragment.externalDir == null) {
                                    // Cuts the app-specific path back to the volume root, e.g.
                                    // /storage/ABCD-1234/Android/data/pkg/files split on /Android
                                    // gives /storage/ABCD-1234.
                                    fileExplorerFragment.externalDir = new File(externalFilesDirs[dirIndex].getAbsolutePath().split("/Android")[0]);
                                    sdCardDescription = storageVolume.getDescription(activity);
                                } else if (fileExplorerFragment.secondaryDir == null) {
                                    fileExplorerFragment.secondaryDir = new File(externalFilesDirs[dirIndex].getAbsolutePath().split("/Android")[0]);
                                    usbDescription = storageVolume.getDescription(activity);
                                }
                            } else if (fileExplorerFragment.secondaryDir == null) {
                                fileExplorerFragment.secondaryDir = new File("/mnt/media_rw/" + storageVolume.getUuid());
                                usbDescription = storageVolume.getDescription(activity);
                            }
                        }
                    }
                    // Set before posting, so another kind 0 task that runs meanwhile stops at the
                    // check above.
                    fileExplorerFragment.refreshPending = true;
                    // A description stays null when no volume filled that slot during this scan.
                    fileExplorerFragment.runOnUiThreadSafe(new StorageResultTask(fileExplorerFragment, sdCardDescription, usbDescription, (byte) 16));
                    return;
                }
            // Kind 1 shows or hides the ad container once the fragment's view exists.
            case 1:
                FileBrowserFragment fileExplorerFragment2 = (FileBrowserFragment) this.first;
                View view = (View) this.second;
                String[] folderNames2 = FileBrowserFragment.QUICK_ACCESS_KEYS;
                // The container lookup needs a live view, so a detached fragment, a destroyed
                // activity or a missing view ends the task.
                if (!fileExplorerFragment2.isAdded() || fileExplorerFragment2.activity.isDestroyed() || fileExplorerFragment2.getView() == null) {
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.adContainer);
                // When offline or when ads are not allowed, the container is hidden (8 is
                // View.GONE) and setupAds is not called.
                if (NetworkUtils.isOffline(fileExplorerFragment2.activity) || !AdPolicy.shouldShowAds(fileExplorerFragment2.activity)) {
                    linearLayout.setVisibility(8);
                    return;
                } else {
                    fileExplorerFragment2.setupAds(linearLayout);
                    return;
                }
            // Kind 2 is an ad retry that holds the fragment and the container only weakly, so a
            // delayed retry does not keep either alive.
            case 2:
                WeakReference fragmentRef = (WeakReference) this.first;
                WeakReference layoutRef = (WeakReference) this.second;
                String[] folderNames3 = FileBrowserFragment.QUICK_ACCESS_KEYS;
                FileBrowserFragment fileExplorerFragment3 = (FileBrowserFragment) fragmentRef.get();
                LinearLayout linearLayout2 = (LinearLayout) layoutRef.get();
                // A non-null loaderTask stops the retry, as does a collected reference, a detached
                // fragment or a missing view.
                if (fileExplorerFragment3 == null || linearLayout2 == null || !fileExplorerFragment3.isAdded() || fileExplorerFragment3.getView() == null || fileExplorerFragment3.loaderTask != null) {
                    return;
                }
                if (NetworkUtils.isOffline(linearLayout2.getContext())) {
                    return;
                }
                // The old adLoader is cleared before setupAds is called again.
                fileExplorerFragment3.adLoader = null;
                fileExplorerFragment3.setupAds(linearLayout2);
                return;
            // Kind 3 flattens a selection: directories are expanded by the collect methods, other
            // entries are added as they are, and a FileListTask then runs on the UI thread.
            case 3:
                FileBrowserFragment fileExplorerFragment4 = (FileBrowserFragment) this.first;
                ArrayList entries = (ArrayList) this.second;
                String[] folderNames4 = FileBrowserFragment.QUICK_ACCESS_KEYS;
                ArrayList searchResults = fileExplorerFragment4.collectedFiles;
                // Cleared first so results from an earlier run do not carry over.
                searchResults.clear();
                for (Object entryObject : entries) {
                    FileListEntry fileListEntry = (FileListEntry) entryObject;
                    if (fileListEntry != null) {
                        // Document-tree entries are checked before plain files, so an entry that
                        // has both is walked as a document tree; null entries are skipped.
                        if (fileListEntry.getDocumentFile() != null && fileListEntry.isDirectory()) {
                            fileExplorerFragment4.collectDocumentFiles(fileListEntry.getDocumentFile());
                        } else if (fileListEntry.getFile() != null && fileListEntry.isDirectory()) {
                            fileExplorerFragment4.collectFiles(fileListEntry.getFile());
                        } else {
                            searchResults.add(fileListEntry);
                        }
                    }
                }
                fileExplorerFragment4.runOnUiThreadSafe(new FileListTask(fileExplorerFragment4, (byte) 1));
                return;
            // Kind 4 sets the torch to the opposite of FlashlightController.torchOn; success
            // returns quietly, and any failure reports false to the callback on the main thread.
            case 4:
                Context context = (Context) this.first;
                ShortcutCallback torchCallback = (ShortcutCallback) this.second;
                ExecutorService flashlightExecutor = FlashlightController.executor;
                FlashlightController.prepare(context);
                Object cameraService = context.getSystemService("camera");
                CameraManager cameraManager = null;
                // getSystemService may give null or another type, and then cameraManager stays
                // null and the failure path is taken.
                if (cameraService instanceof CameraManager) {
                    cameraManager = (CameraManager) cameraService;
                }
                String cameraId = FlashlightController.cameraId;
                if (cameraManager != null && cameraId != null) {
                    Object toggleResult;
                    try {
                        cameraManager.setTorchMode(cameraId, !FlashlightController.torchOn);
                        toggleResult = Boolean.TRUE;
                    } catch (Throwable e) {
                        toggleResult = ResultKt.createFailure(e);
                    }
                    // Boolean.TRUE is not a Result.Failure, so toggleError is only non-null when
                    // setTorchMode threw.
                    Throwable toggleError = toggleResult instanceof Result.Failure ? ((Result.Failure) toggleResult).exception : null;
                    if (toggleError != null) {
                        Log.w("FlashlightController", "Torch toggle failed", toggleError);
                        toggleResult = Boolean.FALSE;
                    }
                    // Only a successful toggle returns here; a missing camera manager or camera id
                    // skips the try and falls through to the callback.
                    if ((Boolean) toggleResult) {
                        return;
                    }
                }
                // the torch could not be switched here, so the callback is told on the main thread
                ((Handler) FlashlightController.mainHandler.getValue()).post(new FlashUiAction((byte) 4, torchCallback, false));
                return;
            // Kind 5 shows a toast with the download error's message put into the font failure
            // string; first's activity field must be an Activity.
            case 5:
                ThemeAssetAdapter fontInstaller = (ThemeAssetAdapter) this.first;
                Exception fontError = (Exception) this.second;
                Activity fontActivity = (Activity) fontInstaller.activity;
                ToastUtils.makeText(fontActivity, fontActivity.getString(R.string.font_download_failed, fontError.getMessage()), 0).show();
                return;
            // Kind 6 hands the message string to the game controller's message sink.
            case 6:
                GameActivity gameActivity = (GameActivity) this.first;
                String message = (String) this.second;
                int initMarker = GameActivity.initMarker;
                gameActivity.holder.controller.messageSink.accept(message);
                return;
            // Kind 7 prepares game sounds: it makes sure the cache folder exists, deletes files
            // the filter matches, loads bundled resources for each ScoreKind, then writes and
            // loads generated WAV tones for kinds with no resources.
            case 7:
                SoundPlayer soundPlayer = (SoundPlayer) this.first;
                File file = (File) this.second;
                // Goes on when the folder already exists or mkdirs succeeds; otherwise no sound is
                // loaded at all.
                if (!file.isDirectory() && !file.mkdirs()) {
                    Log.w("GameSounds", "no cache folder for the sounds; the games stay silent");
                    return;
                }
                // listFiles returns null when the folder cannot be listed, and the check below
                // then skips the cleanup.
                File[] staleFiles = file.listFiles(new FileNameFilter((byte) 5));
                if (staleFiles != null) {
                    int staleCount = staleFiles.length;
                    for (int staleIndex = 0; staleIndex < staleCount; staleIndex++) {
                        File staleFile = staleFiles[staleIndex];
                        // A failed delete is only logged; loading continues.
                        if (!staleFile.delete()) {
                            Log.w("GameSounds", "could not remove " + staleFile.getName());
                        }
                    }
                }
                // The player's own kinds go first in their order, then each ScoreKind not yet
                // listed is appended once, so those kinds get their sounds loaded first.
                ArrayList kindList = new ArrayList(Arrays.asList(soundPlayer.kinds));
                for (ScoreKind scoreKind : ScoreKind.values()) {
                    if (!kindList.contains(scoreKind)) {
                        kindList.add(scoreKind);
                    }
                }
                int kindCount = kindList.size();
                for (int kindIndex = 0; kindIndex < kindCount; kindIndex++) {
                    ScoreKind listedKind = (ScoreKind) kindList.get(kindIndex);
                    int[] resourceIds = SoundPlayer.idsFor(listedKind);
                    if (resourceIds != null) {
                        // The released check and the loads run under the player's lock; once the
                        // player is released, the task returns without loading anything more.
                        synchronized (soundPlayer) {
                            if (soundPlayer.released) {
                                return;
                            }
                            int[] loadedIds = new int[resourceIds.length];
                            for (int idIndex = 0; idIndex < resourceIds.length; idIndex++) {
                                // Each resource is loaded with priority 1, and the ids are stored
                                // per kind at its ordinal, one id per resource.
                                loadedIds[idIndex] = soundPlayer.pool.load(soundPlayer.context, resourceIds[idIndex], 1);
                            }
                            soundPlayer.soundIds[listedKind.ordinal()] = loadedIds;
                        }
                    }
                }
                // Second pass: a kind without resource ids gets a generated tone cached as
                // v2_<name>.wav, e.g. a kind named HIT becomes v2_hit.wav.
                for (ScoreKind missingKind : ScoreKind.values()) {
                    if (SoundPlayer.idsFor(missingKind) == null) {
                        File soundFile = new File(file, "v2_" + missingKind.name().toLowerCase(Locale.ROOT) + ".wav");
                        try {
                            // An existing non-empty file is reused; a missing or zero-length one
                            // is written again.
                            if (!soundFile.isFile() || soundFile.length() == 0) {
                                SoundPlayer.writeWav(soundFile, SoundPlayer.toneFor(missingKind));
                            }
                        } catch (IOException e) {
                            // A write failure skips only that kind, which then gets no generated
                            // sound id.
                            Log.w("GameSounds", "could not make sound " + missingKind + ": " + e.getMessage());
                            continue;
                        }
                        synchronized (soundPlayer) {
                            if (soundPlayer.released) {
                                return;
                            }
                            // A generated tone is loaded from its file path and stored as a single
                            // id.
                            soundPlayer.soundIds[missingKind.ordinal()] = new int[]{soundPlayer.pool.load(soundFile.getPath(), 1)};
                        }
                    }
                }
                return;
            // Kind 8 scrolls so the item before the current one sits at the left edge.
            case 8:
                ScrollController scrollController = (ScrollController) this.first;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.second;
                // If dp(72.0f) returns 144, index 3 scrolls to 3*144-144 = 288; index 0 would give
                // -144 and is clamped to 0.
                horizontalScrollView.smoothScrollTo(Math.max(0, (scrollController.currentIndex * scrollController.dp(72.0f)) - scrollController.dp(72.0f)), 0);
                return;
            case 9:
                ((ItemBinder) this.first).bind((ItemModel) this.second);
                return;
            case 10:
                ((ToolHintPresenter) this.first).showHint(R.string.tool_hw_vibration_ask, (TextView) this.second);
                return;
            // Kind 11 removes the image view from its container, clears its drawable and recycles
            // the bitmap behind it.
            case 11:
                ImageRecycler imageRecycler = (ImageRecycler) this.first;
                ImageView recycledView = (ImageView) this.second;
                imageRecycler.container.removeView(recycledView);
                Drawable oldDrawable = recycledView.getDrawable();
                // The drawable is cleared before recycling so the view no longer refers to the
                // bitmap once its pixels are freed.
                recycledView.setImageDrawable(null);
                if (oldDrawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) oldDrawable;
                    if (bitmapDrawable.getBitmap() != null) {
                        bitmapDrawable.getBitmap().recycle();
                    }
                }
                return;
            // Kind 12 restarts the drag wobble: any running animation is cancelled, then an
            // endless 560 ms linear 0-to-1 loop drives DragUpdateListener.
            case 12:
                ViewAnimator viewAnimator = (ViewAnimator) this.first;
                DesktopItemView draggedView = (DesktopItemView) this.second;
                viewAnimator.cancel();
                // only animate while the view is still the active one and animations are enabled
                if (draggedView == viewAnimator.activeView && Settings.Global.getFloat(viewAnimator.hostView.getContext().getContentResolver(), "animator_duration_scale", 1.0f) > 0.0f) {
                    // Captured now so the listener works from the Y offset the view has at this
                    // moment.
                    float translationY = draggedView.getTranslationY();
                    viewAnimator.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    viewAnimator.animator.setDuration(560L);
                    // -1 is ValueAnimator.INFINITE, so the loop repeats until the animator is
                    // cancelled.
                    viewAnimator.animator.setRepeatCount(-1);
                    viewAnimator.animator.setInterpolator(new LinearInterpolator());
                    viewAnimator.animator.addUpdateListener(new DragUpdateListener(viewAnimator, draggedView, translationY));
                    viewAnimator.animator.start();
                }
                return;
            // Kind 13 runs a pending folder open: it clears the pending action, cancels a
            // scheduled close and animates the open from the rect unless the folder is already
            // open.
            case 13:
                RectUpdateTask rectUpdateTask = (RectUpdateTask) this.first;
                Rect rect = (Rect) this.second;
                HomeFolderView folderWindow = (HomeFolderView) rectUpdateTask.owner;
                folderWindow.pendingAction = null;
                // Removing the close callback stops a queued close from undoing this open.
                folderWindow.removeCallbacks(folderWindow.closeRunnable);
                if (!folderWindow.opened) {
                    folderWindow.animateOpen(rect);
                    return;
                }
                return;
            // Kind 14 fills the app icon's context menu for the given item: Open and Remove, plus
            // Unlock when matchesLabel finds the locked-apps entry.
            case 14:
                AppIconHolder contextMenuListener = (AppIconHolder) this.first;
                ViewItem viewItem = (ViewItem) this.second;
                MainActivity mainActivity = (MainActivity) contextMenuListener.componentHolder;
                // The item is stored on the holder before the menu is built.
                contextMenuListener.boundObject = viewItem;
                TextView textView = contextMenuListener.tvLable;

                textView.setText(R.string.systemMenu);
                ArrayList menuItems = new ArrayList();
                int numTitles;
                int itemIndex = 0;

                if (contextMenuListener.matchesLabel(R.string.locked_apps, "launcher_app_locked")) {
                    int[] lockedIcons = {R.drawable.appmenu_ic_open, R.drawable.appmenu_ic_remove, R.drawable.appmenu_ic_unlock};
                    numTitles = 3;

                    String[] lockedLabels = {mainActivity.getString(R.string.open), mainActivity.getString(R.string.remove), mainActivity.getString(R.string.unlock_apps)};
                    while (itemIndex < numTitles) {
                        MenuItem menuItem = new MenuItem();
                        menuItem.label = lockedLabels[itemIndex];
                        menuItem.icon = lockedIcons[itemIndex];
                        menuItems.add(menuItem);
                        itemIndex++;
                    }

                } else {
                    int[] icons = {R.drawable.appmenu_ic_open, R.drawable.appmenu_ic_remove};
                    String[] labels = {mainActivity.getString(R.string.open), mainActivity.getString(R.string.remove)};
                    numTitles = 2;

                    while (itemIndex < numTitles) {
                        MenuItem menuItem2 = new MenuItem();
                        menuItem2.label = labels[itemIndex];
                        menuItem2.icon = icons[itemIndex];
                        menuItems.add(menuItem2);
                        itemIndex++;
                    }

                }

                // row one holds Open; row two holds Remove and, for locked apps, Unlock
                MenuHelper.addRows(contextMenuListener.menuContainer, menuItems, null, new int[][]{new int[]{0}, new int[]{1, 2}}, contextMenuListener);
                return;
            // Kind 15 asks the home screen to open the folder named by the string.
            case 15:
                ((HomeScreenView) ((HomeScreenAction) this.first).homeScreen).openFolder((String) this.second);
                return;
            // Kind 16 tells the user the shortcut already exists and reports false to the
            // callback, if one was given.
            case 16:
                Activity activity2 = (Activity) this.second;
                ShortcutCallback shortcutCallback = (ShortcutCallback) this.first;
                ToastUtils.makeTextRes(activity2, R.string.Shortcut_already_present, 0).show();
                if (shortcutCallback != null) {
                    shortcutCallback.onResult(false);
                    return;
                }
                return;
            // Kind 17 restores full scale and opacity before the end action runs, so the action
            // finds the view in its resting state.
            case 17:
                DesktopItemView draggableView = (DesktopItemView) this.first;
                EndAction endAction = (EndAction) this.second;
                draggableView.setScaleX(1.0f);
                draggableView.setScaleY(1.0f);
                draggableView.setAlpha(1.0f);
                endAction.run();
                return;
            // Kind 18 delivers a finished load to the home screen; a stale result is dropped with
            // no change.
            case 18:
                LoadCallback2 loadCallback = (LoadCallback2) this.first;
                ArrayList items = (ArrayList) this.second;
                HomeScreenView homeScreenView = loadCallback.homeScreen;
                int token = loadCallback.generation;
                Activity activity3 = loadCallback.activity;
                ConcurrentHashMap.KeySetView keySetView = HomeScreenView.activeKeys;
                // a newer load has started if the tokens differ
                if (token == homeScreenView.loadGeneration) {
                    // The items are shown first, and FolderLoader then carries on with the same
                    // list.
                    homeScreenView.setItems(items);
                    // The follow-up gets a new callback with the same token, so it is also dropped
                    // if a newer load starts.
                    FolderLoader.loadItems(activity3, items, homeScreenView.grid, new LoadCallback2(homeScreenView, token, activity3));
                    return;
                }
                return;
            // Kind 19 resets opacity and scale on a view before its end action runs, like kind 17.
            case 19:
                View view2 = (View) this.first;
                EndAction endAction2 = (EndAction) this.second;
                ConcurrentHashMap.KeySetView keySetView2 = HomeScreenView.activeKeys;
                view2.setAlpha(1.0f);
                view2.setScaleX(1.0f);
                view2.setScaleY(1.0f);
                endAction2.run();
                return;
            // Kind 20 moves items from their old spots to their new layout: each view is offset
            // back to its old point, then slides to zero translation in 250 ms.
            case 20:
                HomeScreenView homeScreenView2 = (HomeScreenView) this.first;
                HashMap startPoints = (HashMap) this.second;
                ConcurrentHashMap.KeySetView keySetView3 = HomeScreenView.activeKeys;
                for (Map.Entry entry : (Set<Map.Entry>) startPoints.entrySet()) {
                    View itemView = homeScreenView2.getViewFor((DesktopItem) entry.getKey());
                    // Items with no view are skipped.
                    if (itemView != null) {
                        PointF startPoint = (PointF) entry.getValue();
                        // E.g. an item now at left 300 that started at x 100 gets translationX
                        // -200 and then moves right to 0.
                        itemView.setTranslationX(startPoint.x - itemView.getLeft());
                        itemView.setTranslationY(startPoint.y - itemView.getTop());
                        itemView.animate().translationX(0.0f).translationY(0.0f).setDuration(250L).setInterpolator(Interpolators.DECELERATE).start();
                    }
                }
                return;
            // Kind 21 ends the drawing effect: it resets the state, hides the view and recycles
            // the bitmap last, after the view has dropped its reference.
            case 21:
                TopViewDrawing topViewDrawing = (TopViewDrawing) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                ConcurrentHashMap.KeySetView keySetView4 = HomeScreenView.activeKeys;
                topViewDrawing.finished = true;
                topViewDrawing.bitmap = null;
                topViewDrawing.particles.clear();
                topViewDrawing.animating = false;
                topViewDrawing.invalidate();
                topViewDrawing.setVisibility(8);
                bitmap.recycle();
                return;
            // Kind 22 removes the folder view from the parent group.
            case 22:
                ((ViewGroup) this.first).removeView((HomeFolderView) this.second);
                return;

            // Kind 23 plays the tip's entrance, a 280 ms scale and fade to full size with a slight
            // overshoot, only if the dialog was not dismissed meanwhile.
            case 23:
                TipDialog tipDialog = (TipDialog) this.first;
                View view3 = (View) this.second;
                if (!tipDialog.dismissed) {
                    view3.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(280L).setInterpolator(new OvershootInterpolator(1.1f)).start();
                }
                return;

            // Kind 24 completes init: the first callback is kept and later ones do not replace it,
            // started is set, every queued task runs, then finish is called.
            case 24:
                ProcessCallback processCallback = (ProcessCallback) this.first;
                Context context2 = (Context) this.second;
                ProcessCallback currentCallback = InitGate.callback;
                if (currentCallback == null) {
                    InitGate.callback = processCallback;
                }
                InitGate.started = true;
                ArrayList pendingTasks = InitGate.pending;
                // Copied and cleared before running, so a task added to pending while these run
                // lands in the cleared list and does not change the loop's copy.
                ArrayList queuedTasks = new ArrayList(pendingTasks);
                pendingTasks.clear();
                int taskCount = queuedTasks.size();
                for (int taskIndex = 0; taskIndex < taskCount; taskIndex++) {
                    ((Runnable) queuedTasks.get(taskIndex)).run();
                }
                InitGate.finish(context2);
                return;
            // Kind 25 runs the loader on the current thread; an Exception from load or from
            // onSuccess itself goes to onFailure, while Errors propagate.
            case 25:
                AsyncLoader asyncLoader = (AsyncLoader) this.first;
                ResultCallback resultCallback = (ResultCallback) this.second;
                try {
                    resultCallback.onSuccess(asyncLoader.load());
                } catch (Exception e) {
                    resultCallback.onFailure(e);
                }
                return;
            // Kind 26 shows a decoded bitmap and fades it in over 280 ms unless the fade task was
            // cancelled first.
            case 26:
                ImageFadeTask imageFadeTask = (ImageFadeTask) this.first;
                Bitmap bitmap2 = (Bitmap) this.second;
                if (!imageFadeTask.cancelled) {
                    ((ImageView) imageFadeTask.target).setImageBitmap(bitmap2);
                    ((ImageView) imageFadeTask.target).animate().alpha(1.0f).setDuration(280L).start();
                    return;
                }
                return;
            // Kind 27 tells the job scheduler the job is done; false asks for no reschedule.
            case 27:
                JobService jobService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                int schedulerState = JobInfoSchedulerService.E;
                jobService.jobFinished(jobParameters, false);
                return;
            // Kind 28 writes one line, followed by the line separator, to the writer.
            case 28:
                PrintWriter printWriter = (PrintWriter) this.first;
                String line = (String) this.second;
                printWriter.println(line);
                return;
            // Any other kind closes the server socket and then the client socket, either of which
            // may be null; an IOException from the first close skips the second.
            default:
                ServerSocket serverSocket = (ServerSocket) this.first;
                Socket socket = (Socket) this.second;
                try {
                    if (serverSocket != null) {
                        serverSocket.close();
                    }
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException unused) {
                    return;
                }
        }
    }
}
