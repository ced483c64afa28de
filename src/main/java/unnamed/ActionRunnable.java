/*
 * Runs one of many small deferred jobs, chosen by the kind byte, against a target whose class
 * depends on that kind. Several kinds chain: a job posts a follow-up ActionRunnable that takes the
 * job itself as its target, and the follow-up reads the original data through ((ActionRunnable)
 * target).target. This happens for kinds 1 to 0, 4 to 3 and 17 to 16 on the UI thread, and for 22
 * to 21 after a delay. Other kinds repost the same instance to form loops: kind 2 every 100 ms,
 * kind 11 every 1700 ms, and kinds 8 and 12 once per animation frame. Each loop stops as soon as
 * its guard fails. Every case casts target without checking it, so a kind paired with the wrong
 * target class throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.gesture.GestureSettings;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/** Runs one of several deferred actions; {@link #kind} selects which, {@link #target} holds its data. */
public final class ActionRunnable implements Runnable {

    /**
     * Selects the switch case in run; kind 15 and any byte value without a case of its own fall to
     * the default branch.
     */
    public final byte kind;
    /**
     * Input for the chosen kind; its expected class differs per case, and chained kinds receive
     * the ActionRunnable that posted them here.
     */
    public final Object target;

    public ActionRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Counts fixed simulation steps in case 8; every other case leaves it unused.
        int index = 0;
        switch (kind) {
            case 0: {
                // Follow-up posted by case 1: the target is that runnable, whose own target is the
                // AppIconHolder it worked on; a null callback means there is nothing to dismiss.
                ItemCallback iconCallback = (ItemCallback) ((AppIconHolder) ((ActionRunnable) target).target).payload;
                if (iconCallback != null) {
                    iconCallback.dismiss();
                }
                break;
            }
            case 1: {
                ViewItemDao desktopRepository = FileExplorerApp.getDatabase().getViewItemDao();
                AppIconHolder contextMenuWrapper = (AppIconHolder) this.target;
                // The row is deleted first, then the same in-memory ViewItem is changed to type
                // AppEmpty with no icon, and only after that is the dismiss handed to the UI
                // thread as case 0.
                desktopRepository.deleteItem((ViewItem) contextMenuWrapper.boundObject);
                ViewItem item = (ViewItem) contextMenuWrapper.boundObject;
                item.type = "AppEmpty";
                item.icon = null;
                ((MainActivity) contextMenuWrapper.componentHolder).runOnUiThread(new ActionRunnable(this, (byte) 0));
                break;
            }
            case 2: {
                CountdownTimer timer = (CountdownTimer) this.target;
                // Milliseconds until endTime; this goes negative once the end has passed.
                long remaining = timer.endTime - System.currentTimeMillis();
                ProgressBar progressBar = timer.progressBar;
                if (progressBar != null) {
                    // Progress is remaining divided by 60 and clamped at zero, e.g. 30000 ms left
                    // gives 500 and an overdue timer gives 0.
                    progressBar.setProgress((int) Math.max(0L, (remaining * 1000) / 60000));
                }
                // Reposts itself every 100 ms until time runs out; at expiry onTimeout fires only
                // while result is still negative, so a timer that already holds a result ends
                // silently.
                if (remaining <= 0L) {
                    if (timer.result < 0) {
                        timer.onTimeout();
                    }
                } else {
                    timer.handler.postDelayed(this, 100L);
                }
                break;
            }
            // Follow-up of case 4, which posts it only when the payload is non-null, so no null
            // check is made here.
            case 3: {
                ((ItemCallback) ((ItemContextMenu) ((ActionRunnable) this.target).target).payload).dismiss();
                break;
            }
            case 4: {
                ViewItemDao desktopRepo = FileExplorerApp.getDatabase().getViewItemDao();
                ItemContextMenu folderMenu = (ItemContextMenu) this.target;
                ViewItem viewItem = folderMenu.item;
                String itemTitle = viewItem.label;
                String parentFolder = viewItem.parentFolder;
                int pageNo = viewItem.pageNo;
                // Fetches the folder's entries matched by label, page number, parent folder and
                // the AppFolderIcon type.
                List children = desktopRepo.findByLabel(itemTitle, pageNo, parentFolder, "AppFolderIcon");
                for (int i2 = 0; i2 < children.size(); i2++) {
                    // An entry whose parentFolder is Desktop keeps its row but becomes AppEmpty;
                    // any other entry's row is deleted. A failed update is logged and the loop
                    // goes on with the next entry.
                    if (((DesktopItemRow) children.get(i2)).parentFolder.equals("Desktop")) {
                        ((DesktopItemRow) children.get(i2)).type = "AppEmpty";
                        try {
                            desktopRepo.update((DesktopItemRow) children.get(i2));
                        } catch (Exception e) {
                            Log2.log("ViewItemDAO", e);
                        }
                    } else {
                        desktopRepo.delete((DesktopItemRow) children.get(i2));
                    }
                }
                // The folder rows are removed only after all children are handled, then the
                // in-memory item is blanked as in case 1.
                desktopRepo.deleteFolder(itemTitle, pageNo);
                viewItem.type = "AppEmpty";
                viewItem.icon = null;
                // The dismiss is posted to the UI thread as case 3 only when a callback exists.
                if (((ItemCallback) folderMenu.payload) != null) {
                    folderMenu.activity.runOnUiThread(new ActionRunnable(this, (byte) 3));
                }
                break;
            }
            case 5: {
                IconLoader iconLoader = (IconLoader) this.target;
                // The reload runs only while a listener is attached.
                if (iconLoader.listener != null) {
                    iconLoader.reload();
                }
                break;
            }
            case 6: {
                ((StateController) this.target).apply(true);
                break;
            }
            case 7: {
                ResultActivityHolder authActivity = (ResultActivityHolder) ((ActivityRef) this.target).activity;
                // -1 is Activity.RESULT_OK; the activity finishes right after reporting it.
                authActivity.activity.setResult(-1);
                authActivity.activity.finish();
                break;
            }
            case 8: {
                FrameAnimationView nexus = (FrameAnimationView) this.target;
                // Frame loop: it runs only while both running and visible are true, and it stops
                // when either is false because nothing reposts it then.
                if (nexus.running && nexus.visible) {
                    long nowNanos = System.nanoTime();
                    // Seconds since the last frame; a gap longer than 0.1 s counts as 0.1 s, so a
                    // long pause cannot trigger a burst of catch-up steps.
                    float deltaTime = (nowNanos - nexus.lastFrameNanos) / 1.0E9f;
                    nexus.pendingTime = Math.min(0.1f, deltaTime) + nexus.pendingTime;
                    nexus.lastFrameNanos = nowNanos;
                    // Advances the simulation in fixed 1/120 s steps, at most six per frame, and
                    // keeps the remainder in pendingTime. For example, a 0.03 s gap runs three
                    // steps and carries about 0.005 s forward.
                    for (float stepSize = 0.008333334f; nexus.pendingTime >= stepSize && index < 6 && nexus.running; index++) {
                        nexus.step();
                        nexus.pendingTime -= stepSize;
                    }
                    // When the six-step cap was reached, the unused backlog is dropped instead of
                    // being carried into the next frame.
                    if (index == 6) {
                        nexus.pendingTime = 0.0f;
                    }
                    nexus.invalidate();
                    // Redraws the view and reposts this same instance for the next animation
                    // frame.
                    nexus.postOnAnimation(this);
                }
                break;
            }
            case 9: {
                // Builds the gesture screen; gestureAdapter is created in this case, which is why
                // case 10 checks it for null.
                GestureSettings gestureSettings = ((GestureLoadTask) this.target).activity;
                gestureSettings.rebuildGestureMap();
                LinearLayout adContainer = gestureSettings.findViewById(R.id.adContainer);
                // 8 is View.GONE and 0 is View.VISIBLE. Pro users, or a policy that disallows ads,
                // get a hidden, emptied container. Everyone else gets a banner added and a load
                // started, and the ad listener is attached after the load call.
                if (NetworkUtils.isPro(gestureSettings.activity) || !AdPolicy.shouldShowAds(gestureSettings.activity)) {
                    adContainer.setVisibility(8);
                    adContainer.removeAllViews();
                } else {
                    adContainer.setVisibility(0);
                    gestureSettings.adView = new BannerAdView(gestureSettings);
                    gestureSettings.adView.setAdUnitId(gestureSettings.getString(R.string.banner_ad_unit_id));
                    adContainer.addView(gestureSettings.adView);
                    AdRequestBuilder requestBuilder = new AdRequestBuilder((byte) 1);
                    LauncherUtils.loadBannerAd(gestureSettings.adView, new AdRequest(requestBuilder), gestureSettings);
                    gestureSettings.adView.setAdListener(new AdListenerImpl(gestureSettings, adContainer, (byte) 2));
                }
                RecyclerView recyclerView = (RecyclerView) gestureSettings.findViewById(R.id.rv_gestures);
                // The list gets a linear layout, an item decoration and a new adapter each time
                // this case runs.
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(gestureSettings.activity));
                recyclerView.addItemDecoration(new ListItemDecoration(gestureSettings.activity));
                gestureSettings.gestureAdapter = new LauncherListAdapter(gestureSettings.activity);
                recyclerView.setAdapter(gestureSettings.gestureAdapter);
                break;
            }
            case 10: {
                GestureSettings gestureSettings = ((GestureLoadTask) this.target).activity;
                // Rebuilds the gesture map and redraws the list; before case 9 has created the
                // adapter, only the map is rebuilt.
                gestureSettings.rebuildGestureMap();
                LauncherListAdapter adapter = gestureSettings.gestureAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 11: {
                SlideShowView galleryView = (SlideShowView) this.target;
                // Slideshow loop: moves on one slide every 1700 ms while autoPlay is on and slides
                // is non-null; clearing either one stops it.
                if (galleryView.autoPlay && galleryView.slides != null) {
                    int total = 5;
                    // The position wraps modulo five, e.g. from position 4 the next slide is 0.
                    galleryView.showSlide((galleryView.position + 1) % total, true);
                    galleryView.handler.postDelayed(this, 1700L);
                }
                break;
            }
            case 12: {
                // Auto-scroll during a drag: measures how far the dragged item overhangs the
                // list's padded edges, scrolls by an eased amount, and repeats each frame until no
                // overhang remains.
                DragScroller dragSelection = (DragScroller) this.target;
                DragCallback gravity = dragSelection.callback;
                if (dragSelection.selected != null) {
                    long currentTime = System.currentTimeMillis();
                    // Long.MIN_VALUE marks "not scrolling", so the first scrolling frame sees an
                    // elapsed time of 0.
                    long deltaTime = dragSelection.scrollStartTime == Long.MIN_VALUE ? 0L : currentTime - dragSelection.scrollStartTime;
                    RecyclerView.LayoutManager manager = dragSelection.recyclerView.getLayoutManager();
                    if (dragSelection.tmpRect == null) {
                        // tmpRect is created lazily and reused across frames.
                        dragSelection.tmpRect = new Rect();
                    }
                    Rect margin = dragSelection.tmpRect;
                    RecyclerView.ViewHolder holder = dragSelection.selected;
                    View itemView = holder.itemView;
                    RecyclerView ownerView = dragSelection.recyclerView;
                    // decoration insets of the dragged item, or none when the manager is detached
                    if (ownerView == null) {
                        margin.set(0, 0, 0, 0);
                    } else {
                        manager.calculateItemDecorationsForChild(itemView, margin);
                    }
                    int dx = 0;
                    int dy = 0;
                    if (manager.canScrollHorizontally()) {
                        // The left edge is the start position plus the drag offset. Dragging left
                        // keeps dx only when that edge, less the inset, passes the left padding.
                        // Dragging right measures how far the right edge plus inset passes the
                        // width less the right padding. With no horizontal drag, dx is 0.
                        int left = (int) (dragSelection.startX + dragSelection.dX);
                        dx = left - dragSelection.tmpRect.left - dragSelection.recyclerView.getPaddingLeft();
                        if (dragSelection.dX < 0.0f && dx < 0) {
                            // keep dx negative
                        } else if (!(dragSelection.dX > 0.0f)) {
                            dx = 0;
                        } else {
                            int right = left + dragSelection.selected.itemView.getWidth() + dragSelection.tmpRect.right;
                            int total = dragSelection.recyclerView.getWidth() - dragSelection.recyclerView.getPaddingRight();
                            // For example, a list 1000 wide with no padding and a 150-wide item at
                            // left 900 with no insets gives right 1050 and dx 50.
                            dx = right - total;
                            if (dx <= 0) {
                                dx = 0;
                            }
                        }
                    }
                    if (manager.canScrollVertically()) {
                        // The vertical overhang follows the same rules, using top, height and the
                        // top and bottom padding.
                        int top = (int) (dragSelection.startY + dragSelection.dY);
                        dy = top - dragSelection.tmpRect.top - dragSelection.recyclerView.getPaddingTop();
                        if (dragSelection.dY < 0.0f && dy < 0) {
                            // keep dy negative
                        } else if (dragSelection.dY > 0.0f) {
                            int bottom = top + dragSelection.selected.itemView.getHeight() + dragSelection.tmpRect.bottom;
                            int totalHeight = dragSelection.recyclerView.getHeight() - dragSelection.recyclerView.getPaddingBottom();
                            dy = bottom - totalHeight;
                            if (dy <= 0) {
                                dy = 0;
                            }
                        } else {
                            dy = 0;
                        }
                    }
                    // Each raw overhang is replaced by the callback's interpolated scroll, which
                    // also receives the item size and the elapsed scroll time.
                    if (dx != 0) {
                        dx = gravity.interpolateScroll(dragSelection.recyclerView, dragSelection.selected.itemView.getWidth(),
                                dx, deltaTime);
                    }
                    if (dy != 0) {
                        dy = gravity.interpolateScroll(dragSelection.recyclerView, dragSelection.selected.itemView.getHeight(),
                                dy, deltaTime);
                    }
                    // When there is nothing to scroll, the loop ends and the start time is reset.
                    // Otherwise the start time is set only on the first scrolling frame, so later
                    // frames measure from it.
                    if (dx == 0 && dy == 0) {
                        dragSelection.scrollStartTime = Long.MIN_VALUE;
                    } else {
                        if (dragSelection.scrollStartTime == Long.MIN_VALUE) {
                            dragSelection.scrollStartTime = currentTime;
                        }
                        dragSelection.recyclerView.scrollBy(dx, dy);
                        RecyclerView.ViewHolder currentHolder = dragSelection.selected;
                        if (currentHolder != null) {
                            // After scrolling, the dragged holder may sit over a different
                            // position, so a move is checked.
                            dragSelection.moveIfNeeded(currentHolder);
                        }
                        // Any queued scrollRunnable is cancelled before this instance reposts
                        // itself for the next animation frame.
                        dragSelection.recyclerView.removeCallbacks(dragSelection.scrollRunnable);
                        View recyclerView = dragSelection.recyclerView;
                        WeakHashMap weakHashMap = ViewAnimatorRegistry.animators;
                        recyclerView.postOnAnimation(this);
                    }
                }
                break;
            }
            case 13: {
                // The target's owner is the settings activity that shows the rating prompt.
                LauncherSettingsActivity settingsActivity = (LauncherSettingsActivity) ((SettingsAction) this.target).owner;
                new RatingPrompt(settingsActivity, (byte) 11)
                        .show();
                break;
            }
            case 14: {
                LauncherSettingsActivity settingsActivity = (LauncherSettingsActivity) this.target;
                // The backup folder is created when it is missing, and the media refresh runs only
                // in that case.
                File backupDir = LauncherUtils.getBackupDir(settingsActivity);
                if (!backupDir.exists()) {
                    backupDir.mkdirs();
                    LauncherUtils.refreshMediaAsync(settingsActivity, backupDir);
                }
                File mainDbFile = new File(LauncherUtils.getBackupDir(settingsActivity), "Mac.db");
                File prefsFile = new File(LauncherUtils.getBackupDir(settingsActivity), "MacPref");
                // The suffix gives each run unique temp names; e.g. at millis 123 the database is
                // first written to Mac.db.123.tmp beside its final file.
                String suffix = "." + System.currentTimeMillis() + ".tmp";
                File tempDbFile = new File(backupDir, mainDbFile.getName() + suffix);
                File tempPrefsFile = new File(backupDir, prefsFile.getName() + suffix);
                boolean success = true;
                // Labelled block: a write failure deletes both temp files, records the failure and
                // jumps past the commit step.
                writeBackup: {
                    try {
                        BackupStore.writeDatabase(settingsActivity, tempDbFile);
                        BackupStore.copyToFile(tempPrefsFile, new FileInputStream(BackupStore.getPrefsFile(settingsActivity)));
                    } catch (Exception e) {
                        Log.e("BackupStore", "backup could not be written: " + e.getMessage());
                        tempDbFile.delete();
                        tempPrefsFile.delete();
                        success = false;
                        break writeBackup;
                    }
                    FileMarker marker = BackupStore.createMarker(settingsActivity);
                    // Both commits share one marker. The || stops at the first failed commit, so a
                    // failed database commit leaves the prefs file uncommitted.
                    if (!BackupStore.commit(tempDbFile, mainDbFile, marker)
                            || !BackupStore.commit(tempPrefsFile, prefsFile, marker)) {
                        success = false;
                    }
                    // The temp files are deleted after the commit attempt whether or not it
                    // succeeded, then both final files are passed to the media scanner.
                    tempDbFile.delete();
                    tempPrefsFile.delete();
                    LauncherUtils.scanMediaFile(settingsActivity, mainDbFile);
                    LauncherUtils.scanMediaFile(settingsActivity, prefsFile);
                }
                // The outcome is reported on the UI thread on every path, including a failed
                // write.
                settingsActivity.runOnUiThread(new FlashUiAction((byte) 0, this, success));
                break;
            }
            case 16: {
                // Follow-up of case 17: its target is that runnable, whose target is the
                // ConfirmationDialog holding the MainActivity context; the desktop reloads before
                // the home page.
                ConfirmationDialog intervalTask = (ConfirmationDialog) ((ActionRunnable) this.target).target;
                ((MainActivity) ((Activity) intervalTask.context)).reloadDesktop();
                ((MainActivity) ((Activity) intervalTask.context)).homeScreen.reloadPage(null);
                break;
            }
            case 17: {
                ViewItemDao viewItemDao = FileExplorerApp.getDatabase().getViewItemDao();
                // Three blocking operations, one on each DAO's database, run to completion before
                // the in-memory lists are rebuilt from the same DAOs below.
                DBUtil.performBlocking(viewItemDao.database, false,
                        true, new AllItemsQuery((byte) 11));
                DBUtil.performBlocking(FileExplorerApp.getDatabase().getLockedAppDao().database, false,
                        true, new PermissionQuery((byte) 3));
                DBUtil.performBlocking(FileExplorerApp.getDatabase().getTaskBarAppDao().database,
                        false, true, new IconQuery((byte) 3));
                // Every entry in the old appList2 is passed to LauncherItemUtils.setLockedState with false before
                // the list is replaced.
                for (LockedAppEntity deletedItem : (ArrayList<LockedAppEntity>) ((MainActivity) ((Activity) ((ConfirmationDialog) this.target).context)).appList2) {
                    LauncherItemUtils.setLockedState(deletedItem.packageName, deletedItem.isCurrentUser, false);
                }
                ((MainActivity) ((Activity) ((ConfirmationDialog) this.target).context)).appList2 = new ArrayList(FileExplorerApp.getDatabase().getLockedAppDao().getLockedApps());
                ((MainActivity) ((Activity) ((ConfirmationDialog) this.target).context)).appList3.clear();
                ((MainActivity) ((Activity) ((ConfirmationDialog) this.target).context)).appList3
                        .addAll(FileExplorerApp.getDatabase().getTaskBarAppDao().getAll());
                ((Activity) ((ConfirmationDialog) this.target).context).runOnUiThread(new ActionRunnable(this, (byte) 16));
                break;
            }
            case 18: {
                // The toast needs a live MainActivity instance and is skipped otherwise; 17 is
                // Gravity.CENTER. The target's activity is finished in either case.
                Activity mainActivity = MainActivity.instance;
                if (mainActivity != null && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    Toast reinstallToast = ToastUtils.make(MainActivity.instance, R.string.reinstall_app, 1);
                    reinstallToast.setGravity(17, 0, 0);
                    reinstallToast.show();
                }
                ((MainTask) this.target).activity.finish();
                break;
            }
            case 19: {
                // MultiTask 9's volume change, or its twin BackgroundTask 14's.
                VolumeSeekListener callback = (VolumeSeekListener) (this.target instanceof BackgroundTask ? ((BackgroundTask) this.target).context : ((MultiTask) this.target).second);
                try {
                    // Opens the system screen for do-not-disturb access; if starting it throws, a
                    // message is shown instead.
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    callback.activity.startActivity(intent);
                } catch (Exception e) {
                    Preconditions2.show(MainActivity.instance, callback.activity.getString(R.string.mobile_doesnt_allow), 1);
                }
                break;
            }
            case 20: {
                MainActivity mainActivity = ((MainTask) this.target).activity;
                boolean z = MainActivity.adFree;
                mainActivity.resetHomeScreenView();
                break;
            }
            case 21: {
                MultiTask multiTask = (MultiTask) ((ActionRunnable) this.target).target;
                // Posted by case 22 with a one-second delay; it does nothing if the activity was
                // destroyed in the meantime.
                if (!((MainActivity) multiTask.second).isDestroyed()) {
                    MainActivity mainActivity = (MainActivity) multiTask.second;
                    boolean z = MainActivity.adFree;
                    mainActivity.checkAppStatus();
                }
                break;
            }
            case 22: {
                MainActivity mainActivity = (MainActivity) ((MultiTask) this.target).second;
                if (!mainActivity.isDestroyed()) {
                    boolean z = MainActivity.adFree;
                    mainActivity.observeUpdates();
                    // adsCacheCleared is static, so once it is set, later runs skip clearing the
                    // stored ad preferences, both cached ad entries and their background tasks.
                    if (!MainActivity.adsCacheCleared) {
                        MainActivity.adsCacheCleared = true;
                        PreferenceHelper.getPreferences(mainActivity.getApplicationContext()).edit()
                                .remove("last_ads_fetch_time").remove("promotionAppPkg").apply();
                        ConcurrentHashMap adsMap = MemoryCache.entries;
                        adsMap.remove("cached_ads_response");
                        TaskExecutor.execute(new AppInstallTask(mainActivity.getApplicationContext(),
                                "cached_ads_response", (byte) 2));
                        adsMap.remove("saved_promotion_ad");
                        TaskExecutor.execute(new AppInstallTask(mainActivity.getApplicationContext(),
                                "saved_promotion_ad", (byte) 2));
                        mainActivity.submitTask(new LauncherTask(mainActivity, (byte) 4));
                    }
                    // Schedules case 21 one second later; it wraps this runnable so that it can
                    // reach the same MultiTask.
                    mainActivity.rootLayout.postDelayed(new ActionRunnable(this, (byte) 21), 1000L);
                    // When a battery intent is stored, it is pushed to every registered listener
                    // of six listener types in turn; when none is stored, nothing is dispatched.
                    if (mainActivity.intentHolder != null) {
                        ArrayList listeners = mainActivity.listenerRegistry.getListeners(BatteryListener.class);
                        int numListeners = listeners.size();
                        int i2 = 0;
                        // i2 is incremented before the get, so get(i2 - 1) visits indexes 0 to
                        // size - 1; the size is read once before the loop.
                        while (i2 < numListeners) {
                            i2++;
                            ((BatteryListener) listeners.get(i2 - 1)).onBatteryChanged(mainActivity.intentHolder);
                        }
                    }
                    if (mainActivity.intentHolder != null) {
                        ArrayList listeners = mainActivity.listenerRegistry.getListeners(BatteryLevelListener.class);
                        int numListeners = listeners.size();
                        int i2 = 0;
                        while (i2 < numListeners) {
                            i2++;
                            ((BatteryLevelListener) listeners.get(i2 - 1)).onBatteryLevel(mainActivity.intentHolder);
                        }
                    }
                    if (mainActivity.intentHolder != null) {
                        ArrayList listeners = mainActivity.listenerRegistry.getListeners(BatteryStateListener.class);
                        int numListeners = listeners.size();
                        int i2 = 0;
                        while (i2 < numListeners) {
                            i2++;
                            ((BatteryStateListener) listeners.get(i2 - 1)).onBatteryState(mainActivity.intentHolder);
                        }
                    }
                    if (mainActivity.intentHolder != null) {
                        ArrayList listeners = mainActivity.listenerRegistry.getListeners(BatteryPowerListener.class);
                        int numListeners = listeners.size();
                        int i2 = 0;
                        while (i2 < numListeners) {
                            i2++;
                            ((BatteryPowerListener) listeners.get(i2 - 1)).onBatteryPower(mainActivity.intentHolder);
                        }
                    }
                    if (mainActivity.intentHolder != null) {
                        ArrayList listeners = mainActivity.listenerRegistry.getListeners(BatteryHealthListener.class);
                        int numListeners = listeners.size();
                        int i2 = 0;
                        while (i2 < numListeners) {
                            i2++;
                            ((BatteryHealthListener) listeners.get(i2 - 1)).onBatteryHealth(mainActivity.intentHolder);
                        }
                    }
                    if (mainActivity.intentHolder != null) {
                        ArrayList listeners = mainActivity.listenerRegistry.getListeners(BatteryTempListener.class);
                        int numListeners = listeners.size();
                        int i2 = 0;
                        while (i2 < numListeners) {
                            i2++;
                            ((BatteryTempListener) listeners.get(i2 - 1)).onBatteryTemp(mainActivity.intentHolder);
                        }
                    }
                }
                break;
            }
            case 23: {
                // Follows RunnableTask.firstTarget to an ActionRunnable whose target is an
                // AppUnlockHolder, the type case 24 works on, and resets that activity's home
                // screen.
                MainActivity mainActivity = (MainActivity) ((AppUnlockHolder) ((ActionRunnable) ((RunnableTask) this.target)
                        .firstTarget).target).activity;
                boolean z = MainActivity.adFree;
                mainActivity.resetHomeScreenView();
                break;
            }
            case 24: {
                AppUnlockHolder colorHolder = (AppUnlockHolder) this.target;
                int[] backgroundColorHolder = (int[]) colorHolder.colorRes;
                MainActivity mainActivity = (MainActivity) colorHolder.activity;
                // Writes -1 to color_pos and applies the edit before the wallpaper and colors
                // below are chosen.
                mainActivity.prefsEditor.putInt("color_pos", -1);
                mainActivity.prefsEditor.apply();
                Activity activity = MainActivity.instance;
                File backgroundFile = LauncherUtils.clipboardFile;
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getRealMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                int[] wallpaperResIdHolder = (int[]) colorHolder.wallpaperRes;
                // Screens up to 1920 px tall prefer wallpaper3 and taller ones prefer wallpaper2;
                // e.g. 2400 px picks wallpaper2. getIdentifier returns 0 for a missing name, so
                // wallpaper2 and then funbg serve as fallbacks.
                if (screenHeight <= 1920) {
                    wallpaperResIdHolder[0] = mainActivity.resources.getIdentifier("wallpaper3", "drawable", MainActivity.instance.getPackageName());
                } else {
                    wallpaperResIdHolder[0] = mainActivity.resources.getIdentifier("wallpaper2", "drawable", MainActivity.instance.getPackageName());
                }
                if (wallpaperResIdHolder[0] <= 0) {
                    wallpaperResIdHolder[0] = mainActivity.resources.getIdentifier("wallpaper2", "drawable", MainActivity.instance.getPackageName());
                }
                // A confirmation dialog is shown only for a resource id that resolved; if none
                // did, no dialog appears.
                if (wallpaperResIdHolder[0] > 0) {
                    new ConfirmationDialog(MainActivity.instance, "wallpaper_confirmation", wallpaperResIdHolder[0]).show();
                } else {
                    wallpaperResIdHolder[0] = mainActivity.resources.getIdentifier("funbg", "drawable", MainActivity.instance.getPackageName());
                    if (wallpaperResIdHolder[0] > 0) {
                        new ConfirmationDialog(MainActivity.instance, "wallpaper_confirmation", wallpaperResIdHolder[0]).show();
                    }
                }
                // A positive color resource id supplies the background drawable, and otherwise
                // null is passed. The taskbar color defaults to #CC000000 when unset.
                if (backgroundColorHolder[0] > 0) {
                    int taskColor = Color.parseColor(mainActivity.prefs.getString("taskbar_color", "#CC000000"));
                    int startMenuColor = Color.parseColor(mainActivity.getStartMenuColor());
                    Resources resources = mainActivity.resources;
                    int colorResId = backgroundColorHolder[0];
                    ThreadLocal threadLocal = DrawableLoader.typedValues;
                    mainActivity.applyBackgroundColors(taskColor, startMenuColor,
                            resources.getDrawable(colorResId, null));
                } else {
                    mainActivity.applyBackgroundColors(
                            Color.parseColor(mainActivity.prefs.getString("taskbar_color", "#CC000000")),
                            Color.parseColor(mainActivity.getStartMenuColor()), null);
                }
                mainActivity.loadInstalledAppsAsync();
                mainActivity.syncAirplaneModeToggle();
                mainActivity.submitTask(new LauncherTask(mainActivity, (byte) 21));
                mainActivity.setToggleState(false);
                mainActivity.loadTaskbarIcons();
                // These three names, together with this runnable, go to a RunnableTask on the
                // activity's background executor.
                ArrayList tableNames = new ArrayList();
                tableNames.add("SystemIcon");
                tableNames.add("LockedAppFolderIcon");
                tableNames.add("HiddenAppFolderIcon");
                TaskExecutor.submit(mainActivity.backgroundExecutor,
                        new RunnableTask((byte) 9, this, tableNames, false));
                break;
            }
            case 25: {
                Bitmap widgetBitmap = (Bitmap) this.target;
                // A null bitmap shows no dialog.
                if (widgetBitmap != null) {
                    new WidgetHolder2(MainActivity.instance, widgetBitmap, null, (byte) 9).show();
                }
                break;
            }
            case 26: {
                ImageView dragOverlay = (ImageView) this.target;
                ViewGroup parent = (ViewGroup) dragOverlay.getParent();
                // A null parent means the overlay is already detached, so repeated runs remove it
                // at most once.
                if (parent != null) {
                    parent.removeView(dragOverlay);
                    Log.d("DragOverlay", "Overlay removed");
                }
                break;
            }
            case 27: {
                AppListHolder desktopRepo = (AppListHolder) this.target;
                ArrayList appList = (ArrayList) desktopRepo.data;
                // Each AppDetail in data is passed to the host activity together with this holder.
                for (Object obj : appList) {
                    AppDetail appDetail = (AppDetail) obj;
                    ((MainActivity) desktopRepo.host).deliverAppItem(appDetail, desktopRepo);
                }
                break;
            }
            case 28: {
                MainActivity mainActivity = ((MainTask) this.target).activity;
                boolean z = MainActivity.adFree;
                mainActivity.buildDockItems();
                break;
            }
            default: {
                MainActivity mainActivity = ((MainTask) this.target).activity;
                // Holding the activity's monitor keeps this block from overlapping other code that
                // synchronises on the same activity.
                synchronized (mainActivity) {
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        mainActivity.isFolderOpen = false;
                        // When refresh_grid is set, pendingCount becomes the page count and one
                        // thread starts per page; the flag is then saved as false, so later runs
                        // skip this step.
                        if (PreferenceHelper.getPreferences(MainActivity.instance.getApplicationContext()).getBoolean("refresh_grid", false)) {
                            int count = mainActivity.pendingCount = AdPolicy.getPageCount(MainActivity.instance);
                            for (int i2 = 0; i2 < count; i2++) {
                                MainActivity activity = MainActivity.instance;
                                HomeHost callback = new HomeHost(mainActivity, i2);
                                ExecutorService executor = LauncherItemUtils.executor;
                                new Thread(new DeferredTask(i2, activity, callback, (byte) 4)).start();
                            }
                            AdPolicy.saveRefreshGrid(MainActivity.instance, false);
                        }
                        // If pendingCount is 0, for example after a refresh with zero pages, the
                        // pending operation ends at once.
                        if (mainActivity.pendingCount == 0) {
                            mainActivity.endPendingOperation();
                        }
                    }
                }
                // The two widgets are placed only once homeScreen exists; the second one's first
                // argument is the home screen height less 450 dp, converted to dp.
                if (((MainTask) this.target).activity.homeScreen != null) {
                    ((MainTask) this.target).activity.placeWidget(63, 10008, false, true, null);
                    ((MainTask) this.target).activity.placeWidget(
                            (int) LauncherUtils.pxToDp(((MainTask) this.target).activity.homeScreen.getHeight() - LauncherUtils.dpToPx(450.0f, MainActivity.instance), MainActivity.instance),
                            10006, false, true, null);
                }
                break;
            }
        }
    }
}
