/*
 * Runs one of many small launcher actions from a single Runnable: the byte opcode given at
 * construction picks a branch in run, and target is cast to whatever holder type that branch
 * expects. A target that does not match its opcode fails with a ClassCastException. Several
 * branches chain through new tasks whose target is this task: opcodes 21 and 24 query songs and
 * then post 20 or 23 through runOnUiThread, 18 schedules 17, which then reposts itself every
 * second, and 10 posts 9. Opcode 29 and any unlisted opcode redraw an analog clock holder and
 * schedule it again at the next whole second.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.SongModel;
import com.rd.PageIndicatorView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.function.IntConsumer;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ActionTask implements Runnable {
    /**
     * Selects the branch run executes. Values 0 to 28 have their own cases, and 29 and every other
     * value fall into the clock branch.
     */
    public final byte opcode;
    /**
     * Holder whose concrete type depends on opcode. run casts it without any check, and some
     * branches reach through several nested holders to find the activity.
     */
    public final Object target;

    /**
     * Takes the target first and the opcode second, the reverse of the field order.
     */
    public ActionTask(Object target, byte opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    public final void run() {
        // Scratch value used only by opcode 10, which leaves it null when no tab matches.
        ViewItem viewItem = null;
        // Shared counter starting at 0. It is the loop index for opcodes 1, 10, 18, 20 and 23. For
        // opcode 13 it holds the found index, and its starting 0 is that opcode's fallback.
        int i = 0;
        switch (this.opcode) {
            // Detaches the drag overlay image from its parent. A view that is already detached has
            // a null parent and is skipped, so running this twice does no harm.
            case (byte) 0:
                ImageView imageView = (ImageView) this.target;
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(imageView);
                    Log.d("DragOverlay", "Overlay removed");
                }
                return;
            case (byte) 1:
                // first holds the list of AppDetail entries and third holds the MainActivity. Each
                // app gets its own startAppAction call with a fresh TaggedAdapter built from this
                // task and tag 12.
                ValueTriple appsHolder = (ValueTriple) this.target;
                ArrayList apps = (ArrayList) appsHolder.first;
                int size = apps.size();
                while (i < size) {
                    Object element = apps.get(i);
                    i++;
                    ((MainActivity) appsHolder.third).startAppAction((AppDetail) element, new TaggedAdapter(this, (byte) 12));
                }
                return;
            case (byte) 2:
                // Rebuilds the dock on the MainActivity carried by the MainTask.
                MainActivity mainActivity = ((MainTask) this.target).activity;
                mainActivity.buildDockItems();
                return;
            case (byte) 3:
                MainActivity gridActivity = ((MainTask) this.target).activity;
                // Locks on the activity, so the grid refresh and the pendingCount check do not
                // interleave with other code that synchronizes on the same activity. A finishing
                // or destroyed activity skips this block, but the widget placement after it still
                // runs.
                synchronized (gridActivity) {
                    if (!gridActivity.isFinishing() && !gridActivity.isDestroyed()) {
                        gridActivity.isFolderOpen = false;
                        if (PreferenceHelper.getPreferences(MainActivity.instance.getApplicationContext()).getBoolean("refresh_grid", false)) {
                            int pageCount = AdPolicy.getPageCount(MainActivity.instance);
                            // pendingCount takes the page count, so with refresh_grid on and at least
                            // one page it is nonzero and the pending operation is not ended here.
                            gridActivity.pendingCount = pageCount;
                            // Starts one thread per page, each running a DeferredAction tagged 5
                            // with the page index, the current instance and a HomeHost for that
                            // page. For example, 3 pages start 3 threads and leave pendingCount at
                            // 3.
                            for (int page = 0; page < pageCount; page++) {
                                MainActivity currentInstance = MainActivity.instance;
                                HomeHost pageInfo = new HomeHost(gridActivity, page);
                                ExecutorService executorService = LauncherItemUtils.executor;
                                new Thread(new DeferredAction(page, currentInstance, pageInfo, (byte) 5)).start();
                            }
                            // Called only after every page thread has started, passing false to
                            // saveRefreshGrid.
                            AdPolicy.saveRefreshGrid(MainActivity.instance, false);
                        }
                        // Ends the pending operation at once when nothing is outstanding, for
                        // example when refresh_grid is on but getPageCount returned 0.
                        if (gridActivity.pendingCount == 0) {
                            gridActivity.endPendingOperation();
                        }
                    }
                }
                MainActivity overlayActivity = ((MainTask) this.target).activity;
                // Widgets are placed only when the home screen exists. In the second call, the
                // first argument is the home screen height minus dpToPx of 450, passed through
                // pxToDp and truncated to an int.
                if (overlayActivity.homeScreen != null) {
                    overlayActivity.placeWidget(63, 10008, false, true, null);
                    MainActivity searchActivity = ((MainTask) this.target).activity;
                    searchActivity.placeWidget((int) LauncherUtils.pxToDp(searchActivity.homeScreen.getHeight() - LauncherUtils.dpToPx(450.0f, MainActivity.instance), MainActivity.instance), 10006, false, true, null);
                    return;
                }
                return;
            case (byte) 4:
                ((PanelHolder) this.target).panel.reload();
                return;
            case (byte) 5:
                // Applies the is_hide_app update to the views before reloadApps, so the views
                // change first and the app list is rebuilt after.
                AppHideHolder hideAppRequest = (AppHideHolder) this.target;
                MainActivity hideActivity = hideAppRequest.activity;
                AppDetail appDetail = hideAppRequest.icon;
                hideActivity.updateViewsForAction(appDetail, true, "is_hide_app");
                hideActivity.reloadApps();
                return;
            case (byte) 6:
                DeferredAction deferredAction = (DeferredAction) this.target;
                // The DeferredAction carries the ViewItem in target and the MainActivity in
                // payload.
                ViewItem folderItem = (ViewItem) deferredAction.target;
                MainActivity folderActivity = (MainActivity) deferredAction.payload;
                HomeScreenView homeScreenView = folderActivity.homeScreen;
                if (homeScreenView != null) {
                    // Closes the folder when none is open or when the item's parent is Desktop.
                    // Otherwise a folder is open and the item belongs to another folder, so that
                    // parent folder is opened by name.
                    if (!homeScreenView.hasOpenFolder() || folderItem.parentFolder.equals("Desktop")) {
                        folderActivity.homeScreen.closeFolder(null);
                        return;
                    } else {
                        folderActivity.homeScreen.openFolder(folderItem.parentFolder);
                        return;
                    }
                }
                return;
            case (byte) 7:
                ((MainActivity) ((DismissListener) this.target).activity).rebuildMenu();
                return;
            case (byte) 8:
                // The BackgroundTask context is a MultiHandler whose secondary is the HomeHost for
                // one page.
                MultiHandler hostAdapter = (MultiHandler) ((BackgroundTask) this.target).context;
                // Home screen is looked up for the page in its HomeHost. When there is none, the
                // pending operation ends instead.
                HomeScreenView homeScreenActivity = ((HomeHost) hostAdapter.secondary).activity.getHomeScreen(((HomeHost) hostAdapter.secondary).pageIndex);
                if (homeScreenActivity != null) {
                    // Passes closeFolder a ViewCallback tagged 7 that carries this task and the
                    // home screen.
                    homeScreenActivity.closeFolder(new ViewCallback((byte) 7, this, homeScreenActivity, false));
                    return;
                } else {
                    ((HomeHost) hostAdapter.secondary).activity.endPendingOperation();
                    return;
                }
            case (byte) 9:
                // The target is the ActionTask that opcode 10 posts. Its target is a DispatchTask
                // whose first is the BackgroundTask holding the activity, so the home screen is
                // reset after the desktop row update.
                MainActivity drawerActivity = (MainActivity) ((BackgroundTask) ((DispatchTask) ((ActionTask) this.target).target).first).context;
                drawerActivity.resetHomeScreenView();
                return;
            case (byte) 10:
                // Scans folderTabs for the first non-null AppDetail whose pkg equals cachedLabel.
                // From it, it builds a ViewItem whose last value is the view pager's current item.
                // With no match, viewItem stays null and the branch returns without touching
                // anything.
                BackgroundTask backgroundTask = (BackgroundTask) ((DispatchTask) this.target).first;
                while (true) {
                    if (i >= ((MainActivity) backgroundTask.context).folderTabs.size()) {
                        break;
                    } else if (((MainActivity) backgroundTask.context).folderTabs.get(i) != null && ((MainActivity) backgroundTask.context).cachedLabel.equals(((AppDetail) ((MainActivity) backgroundTask.context).folderTabs.get(i)).pkg)) {
                        viewItem = new ViewItem(((AppDetail) ((MainActivity) backgroundTask.context).folderTabs.get(i)).label, "AppIcon", ((AppDetail) ((MainActivity) backgroundTask.context).folderTabs.get(i)).pkg, ((AppDetail) ((MainActivity) backgroundTask.context).folderTabs.get(i)).activityInfoName, ((AppDetail) ((MainActivity) backgroundTask.context).folderTabs.get(i)).isHidden, ((MainActivity) backgroundTask.context).viewPager.getCurrentItem());
                        break;
                    } else {
                        i++;
                    }
                }
                if (viewItem != null) {
                    // Updates only the first row found for the package. With no rows the database
                    // is left alone and opcode 9 is not posted, but the BackgroundTask tagged 18
                    // with the package is posted in both cases.
                    ViewItemDao desktopDao = FileExplorerApp.getDatabase().getViewItemDao();
                    String packageName = viewItem.pkg;
                    List list = desktopDao.findByPackage(packageName);
                    if (!list.isEmpty()) {
                        LauncherItemUtils.updateDbItem((DesktopItemRow) list.get(0), viewItem);
                        MainActivity uiActivity = (MainActivity) backgroundTask.context;
                        uiActivity.runOnUiThread(new ActionTask(this, (byte) 9));
                    }
                    String updatedPackage = viewItem.pkg;
                    MainActivity resultActivity = (MainActivity) backgroundTask.context;
                    resultActivity.runOnUiThread(new BackgroundTask((byte) 18, this, updatedPackage, false));
                    return;
                }
                return;
            case (byte) 11:
                DeferredAction lockAction = (DeferredAction) this.target;
                // Like opcode 6, the DeferredAction holds the app in target and the activity in
                // payload.
                MainActivity lockActivity = (MainActivity) lockAction.payload;
                AppDetail lockedApp = (AppDetail) lockAction.target;
                // Applies is_lock_app with true, the reverse of opcode 12, which applies it with
                // false. It then refreshes the drawer and resets the home screen.
                lockActivity.updateViewsForAction(lockedApp, true, "is_lock_app");
                lockActivity.appDrawer.refresh();
                lockActivity.resetHomeScreenView();
                return;
            case (byte) 12:
                AppUnlockHolder launcherTask = (AppUnlockHolder) this.target;
                MainActivity unlockActivity = (MainActivity) launcherTask.activity;
                AppDetail unlockedApp = (AppDetail) launcherTask.icon;
                unlockActivity.updateViewsForAction(unlockedApp, false, "is_lock_app");
                // Cast from the holder's listener field before the null check, so the cast itself
                // accepts null.
                UnlockListener stoppable = (UnlockListener) launcherTask.unlockListener;
                // The listener may be null, in which case there is nothing to release.
                if (stoppable != null) {
                    stoppable.disconnect();
                }
                int position = launcherTask.index;
                // Position -1 means the app is not in allApps2, so the apps are loaded again
                // instead of patching one entry.
                if (position != -1) {
                    ((AppDetail) unlockActivity.allApps2.get(position)).isLocked = false;
                    unlockActivity.appDrawer.refresh();
                } else {
                    unlockActivity.initAppsOnce();
                }
                // The home screen is reset on both paths.
                unlockActivity.resetHomeScreenView();
                return;
            case (byte) 13:
                ActionTask2 actionTask2 = (ActionTask2) this.target;
                AppDetail selectedApp = (AppDetail) actionTask2.data;
                MainActivity listActivity = (MainActivity) actionTask2.listener;
                // Falls back to position 0 when no matching entry exists
                for (int index = 0; index < listActivity.themeItems.size(); index++) {
                    // An entry matches only when both its package and its activity name equal
                    // those of the selected app, so an entry whose info is null never matches.
                    if (((ThemeInfoEntity) listActivity.themeItems.get(index)).pkgName.equals(selectedApp.pkg) && ((ThemeInfoEntity) listActivity.themeItems.get(index)).info != null && ((ThemeInfoEntity) listActivity.themeItems.get(index)).info.equals(selectedApp.activityInfoName)) {
                        i = index;
                        break;
                    }
                }
                ((IntConsumer) actionTask2.extra).accept(i);
                return;
            case (byte) 14:
                // The DispatchTask's first is the activity and its second is the app. The views
                // get the is_app_uninstall update before the list is reloaded.
                DispatchTask uninstallTask = (DispatchTask) this.target;
                MainActivity uninstallActivity = (MainActivity) uninstallTask.first;
                AppDetail uninstalledApp = (AppDetail) uninstallTask.second;
                uninstallActivity.updateViewsForAction(uninstalledApp, true, "is_app_uninstall");
                uninstallActivity.reloadApps();
                return;
            case (byte) 15:
                MainActivity homeActivity = (MainActivity) ((BackgroundTask) this.target).context;
                homeActivity.reloadApps();
                return;
            case (byte) 16:
                // Reloads apps and then taskbar icons. Any exception is printed and swallowed, so
                // if reloadApps throws, the taskbar icons are not loaded and the caller sees no
                // error.
                MainActivity stateActivity = ((MainTask) this.target).activity;
                try {
                    stateActivity.reloadApps();
                    stateActivity.loadTaskbarIcons();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Target is the ActionTask that opcode 18 posts, whose target is the MusicController.
            case (byte) 17:
                MusicController seekController = (MusicController) ((ActionTask) this.target).target;
                seekController.updateSeekBar();
                // Reposts this same task, so the seek bar keeps updating every second until the
                // task is removed from the handler.
                seekController.handler.postDelayed(this, 1000);
                return;
            case (byte) 18:
                MusicController musicController = (MusicController) this.target;
                // With no songs, nothing plays. The permission toast shows once if the last load
                // failed and resets the flag, otherwise the not-found toast shows.
                if (musicController.songs == null || musicController.songs.size() <= 0) {
                    if (musicController.permissionDenied) {
                        Context context = musicController.context;
                        ToastUtils.makeText(context, context.getString(R.string.mobile_doesnt_allow), 1).show();
                        musicController.permissionDenied = false;
                        return;
                    }
                    ToastUtils.makeTextFromRes(musicController.context, R.string.songs_not_found, 1).show();
                    return;
                }
                // Looks for the song whose id equals the stored music_widget_data id, reading the
                // preference on each iteration. When no id matches, currentIndex keeps whatever
                // value it had before.
                while (true) {
                    if (i >= musicController.songs.size()) {
                        break;
                    } else if (((SongModel) musicController.songs.get(i)).getmId() == PreferenceHelper.getPreferences(musicController.context.getApplicationContext()).getLong("music_widget_data", -1L)) {
                        musicController.currentIndex = i;
                        break;
                    } else {
                        i++;
                    }
                }
                int startIndex = musicController.currentIndex;
                // Playback starts at the matched or earlier index, or at 0 when currentIndex is
                // -1.
                if (startIndex != -1) {
                    musicController.playSongAt(startIndex, false);
                } else {
                    musicController.playSongAt(0, false);
                }
                int songIndex = musicController.currentIndex;
                // currentIndex is read again after playSongAt. Only an index other than -1 binds
                // the song and starts the once-a-second seek updates through opcode 17.
                if (songIndex != -1) {
                    musicController.bindSong((SongModel) musicController.songs.get(songIndex));
                    musicController.updateSeekBar();
                    musicController.handler.postDelayed(new ActionTask(this, (byte) 17), 1000);
                }
                ImageView playButton = musicController.playButton;
                MediaPlayer mediaPlayer = musicController.mediaPlayer;
                // The button shows pause only while a player exists and is playing. A null player
                // shows play.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_pause);
                    return;
                }
                playButton.setImageResource(R.drawable.ic_play);
                return;
            case (byte) 19:
                // Highlights the playing row in the playlist sheet kept in the widget's tag. The
                // sheet, its adapter and its recycler view must all be present. A row that is not
                // laid out yields a null holder, and then nothing changes.
                MusicWidget musicWidget = (MusicWidget) ((SongCompletionListener) this.target).listener;
                PlaylistSheet batteryLevelListener = (PlaylistSheet) musicWidget.tag;
                if (!(batteryLevelListener == null || (MusicPlaylistAdapter) batteryLevelListener.adapter == null || (RecyclerView) batteryLevelListener.recyclerView == null)) {
                    RecyclerView.ViewHolder musicItemViewHolder = ((RecyclerView) batteryLevelListener.recyclerView).findViewHolderForAdapterPosition(musicWidget.currentIndex);
                    if (musicItemViewHolder != null) {
                        MusicPlaylistAdapter musicPlaylistAdapter = (MusicPlaylistAdapter) ((PlaylistSheet) musicWidget.tag).adapter;
                        // Records the holder and position in the adapter, then starts the row's
                        // Lottie animation and shows it. The value 0 passed to setVisibility is
                        // View.VISIBLE.
                        musicPlaylistAdapter.lastPlayingHolder = musicItemViewHolder;
                        musicPlaylistAdapter.playingPosition = musicWidget.currentIndex;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) musicItemViewHolder.itemView.findViewById(R.id.lottie_music);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
            case (byte) 20:
                // The target is the ActionTask that opcode 21 posts. This mirrors opcode 18 but
                // calls playSong and updatePlayButton and starts no seek updates.
                MusicWidget loadedWidget = (MusicWidget) ((ActionTask) this.target).target;
                if (loadedWidget.songs == null || loadedWidget.songs.size() <= 0) {
                    // permissionDenied is set true by opcode 21 when loading threw, so here it
                    // means a failed load. The toast shows once, then the flag is reset.
                    if (loadedWidget.permissionDenied) {
                        Context context = (Context) loadedWidget.context;
                        ToastUtils.makeText(context, context.getString(R.string.mobile_doesnt_allow), 1).show();
                        loadedWidget.permissionDenied = false;
                        return;
                    }
                    ToastUtils.makeTextFromRes((Context) loadedWidget.context, R.string.songs_not_found, 1).show();
                    return;
                }
                // Uses the same stored-id lookup as opcode 18. With no match, currentIndex keeps
                // its prior value, and if that is -1, playback starts at 0 and no song is bound.
                while (true) {
                    if (i >= loadedWidget.songs.size()) {
                        break;
                    } else if (((SongModel) loadedWidget.songs.get(i)).getmId() == PreferenceHelper.getPreferences(((Context) loadedWidget.context).getApplicationContext()).getLong("music_widget_data", -1L)) {
                        loadedWidget.currentIndex = i;
                        break;
                    } else {
                        i++;
                    }
                }
                int widgetStartIndex = loadedWidget.currentIndex;
                if (widgetStartIndex != -1) {
                    loadedWidget.playSong(widgetStartIndex);
                } else {
                    loadedWidget.playSong(0);
                }
                int widgetSongIndex = loadedWidget.currentIndex;
                if (widgetSongIndex != -1) {
                    loadedWidget.bindSong((SongModel) loadedWidget.songs.get(widgetSongIndex));
                }
                loadedWidget.updatePlayButton();
                return;
            case (byte) 21:
                MusicWidget loadingWidget = (MusicWidget) this.target;
                Context widgetContext = (Context) loadingWidget.context;
                try {
                    // On failure songs keeps its earlier value and permissionDenied marks the failure.
                    // Either way opcode 20 runs next on the UI thread, which requires
                    // widgetContext to be an Activity.
                    loadingWidget.songs = LauncherUtils.querySongs(widgetContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingWidget.permissionDenied = true;
                }
                ((Activity) widgetContext).runOnUiThread(new ActionTask(this, (byte) 20));
                return;
            case (byte) 22:
                // Same row highlight as opcode 19, except that the sheet comes from the
                // controller's playlist field instead of a tag.
                MusicPlayerController musicPlayerController = (MusicPlayerController) ((SongCompletionListener) this.target).listener;
                PlaylistSheet binding = musicPlayerController.playlist;
                if (!(binding == null || (MusicPlaylistAdapter) binding.adapter == null || (RecyclerView) binding.recyclerView == null)) {
                    RecyclerView.ViewHolder songViewHolder = ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(musicPlayerController.currentIndex);
                    if (songViewHolder != null) {
                        MusicPlaylistAdapter musicPlaylistAdapter = (MusicPlaylistAdapter) musicPlayerController.playlist.adapter;
                        musicPlaylistAdapter.lastPlayingHolder = songViewHolder;
                        musicPlaylistAdapter.playingPosition = musicPlayerController.currentIndex;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) songViewHolder.itemView.findViewById(R.id.lottie_music);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
            case (byte) 23:
                // Result step posted by opcode 24. Like opcode 20, it shows a toast for an empty
                // list, matches the stored id, plays and binds the song, then updates the play
                // button.
                MusicPlayerController loadedController = (MusicPlayerController) ((ActionTask) this.target).target;
                if (loadedController.songs == null || loadedController.songs.size() <= 0) {
                    if (loadedController.permissionDenied) {
                        Context context = loadedController.context;
                        ToastUtils.makeText(context, context.getString(R.string.mobile_doesnt_allow), 1).show();
                        loadedController.permissionDenied = false;
                        return;
                    }
                    ToastUtils.makeTextFromRes(loadedController.context, R.string.songs_not_found, 1).show();
                    return;
                }
                while (true) {
                    if (i >= loadedController.songs.size()) {
                        break;
                    } else if (((SongModel) loadedController.songs.get(i)).getmId() == PreferenceHelper.getPreferences(loadedController.context.getApplicationContext()).getLong("music_widget_data", -1L)) {
                        loadedController.currentIndex = i;
                        break;
                    } else {
                        i++;
                    }
                }
                int controllerStartIndex = loadedController.currentIndex;
                if (controllerStartIndex != -1) {
                    loadedController.playSong(controllerStartIndex, false);
                } else {
                    loadedController.playSong(0, false);
                }
                int controllerSongIndex = loadedController.currentIndex;
                if (controllerSongIndex != -1) {
                    loadedController.bindSong((SongModel) loadedController.songs.get(controllerSongIndex));
                }
                loadedController.updatePlayButton();
                return;
            case (byte) 24:
                // Loads songs the same way as opcode 21. On failure, songs keeps its previous
                // value and permissionDenied is set, so opcode 23 shows the permission toast.
                // controllerContext must be an Activity for the post.
                MusicPlayerController loadingController = (MusicPlayerController) this.target;
                Context controllerContext = loadingController.context;
                try {
                    loadingController.songs = LauncherUtils.querySongs(controllerContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingController.permissionDenied = true;
                }
                ((Activity) controllerContext).runOnUiThread(new ActionTask(this, (byte) 23));
                return;
            case (byte) 25:
                // Marks the indicator idle and cancels any running animation first, so the 250 ms
                // fade to transparent does not compete with an earlier one.
                PageIndicatorView pageIndicatorView = (PageIndicatorView) this.target;
                pageIndicatorView.setIdle(true);
                pageIndicatorView.animate().cancel();
                pageIndicatorView.animate().alpha(0.0f).setDuration(250);
                return;
            case (byte) 26:
                // Rethrows the wrapped exception unchecked on whichever thread runs this task, so
                // the target must be an Exception.
                throw new RuntimeException((Exception) this.target);
            case (byte) 27:
                // Sets the held activity's result to -1, which is Activity.RESULT_OK, then
                // finishes it.
                ActionClickListener actionClickListener = (ActionClickListener) ((DispatchTask) this.target).first;
                ((ActivityHolder) actionClickListener.target).activity.setResult(-1);
                ((ActivityHolder) actionClickListener.target).activity.finish();
                return;
            case (byte) 28:
                PendingTask pendingTask = (PendingTask) this.target;
                pendingTask.flushIfComplete();
                return;
            case (byte) 29:
            default:
                // Also handles every opcode that has no case of its own.
                AnalogClockHolder safeAnalogClock = (AnalogClockHolder) this.target;
                safeAnalogClock.showTime();
                long currentTimeMillis = System.currentTimeMillis();
                // Wait until the start of the next second
                long delay = 1000L - currentTimeMillis % 1000L + currentTimeMillis - currentTimeMillis;
                // For example, at a time ending in 250 ms the delay is 1000 - 250 = 750 ms.
                if (delay < 0) {
                    delay = 0;
                }
                // Posts the clock holder itself rather than this task, so later ticks run through
                // the holder and not through this branch.
                safeAnalogClock.view.postDelayed(safeAnalogClock, delay);
                return;
        }
    }
}
