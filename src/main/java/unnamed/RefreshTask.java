/*
 * Runs one of many small launcher jobs, chosen by the byte kind fixed at construction, with the
 * single target object cast to whatever type that job expects. Some jobs refresh home-screen,
 * drawer and theme state after an app is hidden, locked, unlocked or uninstalled. Others load
 * songs and then post a second RefreshTask that wraps this one, so that kinds 17 and 20 (and 11
 * from 12) reach the controller through target.target. Timer kinds repost this same instance on a
 * Handler or View until a condition fails or settles a pool shot. A kind paired with the wrong
 * target type fails with a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.SongModel;
import com.rd.PageIndicatorView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.time.LocalDate;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Each instance is an immutable kind and target pair, so reposting this repeats exactly the same
 * job.
 */
public final class RefreshTask implements Runnable {
  /**
   * Selects the branch in run(): values 0 to 28 each have a case, where '\n', '\f' and '\r' are
   * 10, 12 and 13, and every other value runs the default branch.
   */
  public final byte kind;
  /**
   * Cast differently per kind; for kinds 11, 17 and 20 it is another RefreshTask whose own target
   * holds the controller.
   */
  public final Object target;

  public RefreshTask(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    // Used only by kind 6; if no theme item matches, the consumer gets 0, the same value a match
    // at the first position would give.
    int matchIndex = 0;
    switch (this.kind) {
      case 0:
        SettingsHost binder = (SettingsHost) this.target;
        binder.activity.runStartupChecks();
        return;
      case 1:
        AppHideHolder hideHolder = (AppHideHolder) target;
        // Kind 1 marks the app's views with the hide flag set to true, then rebuilds the app lists
        // by a full reload.
        hideHolder.activity.updateViewsForAction(hideHolder.icon, true, "is_hide_app");
        hideHolder.activity.reloadApps();
        return;
      case 2:
        DeferredTask deferred = (DeferredTask) target;
        ViewItem viewItem = (ViewItem) deferred.target;
        MainActivity mainActivity = (MainActivity) deferred.payload;
        // With no home screen nothing is refreshed; otherwise the item's parent folder is reopened
        // only when a folder is open and the item does not live on "Desktop".
        if (mainActivity.homeScreen != null) {
          if (!mainActivity.homeScreen.isFolderOpen() || viewItem.parentFolder.equals("Desktop")) {
            // The page is read again, so the folder shows the picture its row now has.
            mainActivity.homeScreen.reloadPage();
            mainActivity.homeScreen.closeFolder(null);
            return;
          } else {
            mainActivity.homeScreen.openFolder(viewItem.parentFolder);
            return;
          }
        } else {
          return;
        }
      case 3:
        MultiHandler multiHandler = (MultiHandler) ((MultiTask) target).second;
        // The home screen for the stored page index is looked up through two levels of wrappers;
        // if it is missing, the pending operation is ended here instead of after the folder
        // closes.
        HomeScreenView homeScreenView = ((HomeHost) multiHandler.secondary).activity.getHomeScreen(((HomeHost) multiHandler.secondary).pageIndex);
        if (homeScreenView != null) {
          // The callback carries this task, so closing the folder continues the operation rather
          // than ending it here.
          homeScreenView.closeFolder(new ViewCallback((byte) 7, this, homeScreenView, false));
          return;
        } else {
          ((HomeHost) multiHandler.secondary).activity.endPendingOperation();
          return;
        }
      case 4:
        AppTaskHolder lockHolder = (AppTaskHolder) target;
        lockHolder.activity.updateViewsForAction(lockHolder.app, true, "is_lock_app");
        // Locking refreshes only the drawer and home view instead of the full reload used for hide
        // and uninstall.
        lockHolder.activity.appDrawer.refresh();
        lockHolder.activity.resetHomeScreenView();
        return;
      case 5:
        AppUnlockHolder unlockHolder = (AppUnlockHolder) target;
        MainActivity mainActivity2 = (MainActivity) unlockHolder.activity;
        mainActivity2.updateViewsForAction((AppDetail) unlockHolder.icon, false, "is_lock_app");
        UnlockListener unlockListener = (UnlockListener) unlockHolder.unlockListener;
        if (unlockListener != null) {
          unlockListener.disconnect();
        }
        // An index of -1 means the app's position in allApps2 is unknown, so the apps are
        // initialised instead of patching one entry; for example, index 3 clears isLocked on
        // allApps2.get(3) only.
        int unlockIndex = unlockHolder.index;
        if (unlockIndex != -1) {
          ((AppDetail) mainActivity2.allApps2.get(unlockIndex)).isLocked = false;
          mainActivity2.appDrawer.refresh();
        } else {
          mainActivity2.initAppsOnce();
        }
        mainActivity2.resetHomeScreenView();
        return;
      case 6:
        AppIndexFinder indexFinder = (AppIndexFinder) target;
        AppDetail appDetail = indexFinder.app;
        MainActivity mainActivity3 = indexFinder.mainActivity;
        // Linear scan where the first theme item whose package equals the app's package and whose
        // non-null info equals its activity info name wins.
        for (int themeIndex = 0; themeIndex < mainActivity3.themeItems.size(); themeIndex++) {
          if (((ThemeInfoEntity) mainActivity3.themeItems.get(themeIndex)).pkgName.equals(appDetail.pkg) && ((ThemeInfoEntity) mainActivity3.themeItems.get(themeIndex)).info != null && ((ThemeInfoEntity) mainActivity3.themeItems.get(themeIndex)).info.equals(appDetail.activityInfoName)) {
            matchIndex = themeIndex;
            break;
          }
        }
        indexFinder.consumer.accept(matchIndex);
        return;
      case 7:
        AppTaskHolder uninstallHolder = (AppTaskHolder) target;
        uninstallHolder.activity.updateViewsForAction(uninstallHolder.app, true, "is_app_uninstall");
        uninstallHolder.activity.reloadApps();
        return;
      case 8:
        MainActivity mainActivity4 = (MainActivity) ((ActivityRef) target).activity;
        mainActivity4.reloadApps();
        return;
      case 9:
        MainTask mainTask = (MainTask) target;
        MainActivity mainActivity5 = mainTask.activity;
        try {
          mainActivity5.reloadApps();
          mainActivity5.loadTaskbarIcons();
          return;
        } catch (Exception exception) {
          Log2.error("MainActivity", exception);
          return;
        }
      // Kind 10 restores the default theme: it drops theme caches, rebuilds icons and apps, resets
      // stored colours and package, restores dock images, queues a background reset job, notifies
      // battery listeners and finally writes the caller's editor.
      case '\n':
        MultiTask themeTask = (MultiTask) target;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) themeTask.first;
        MainActivity activity = (MainActivity) themeTask.second;
        activity.themeItems.clear();
        // The theme's bitmaps are dropped before refreshIconBitmaps and reloadApps so those calls
        // run without them.
        activity.iconBackground = null;
        activity.iconBackgroundBitmap = null;
        activity.wallpaperBitmap = null;
        activity.refreshIconBitmaps();
        activity.reloadApps();
        // The clock colour is reset to white in the preferences PreferenceHelper returns,
        // separately from the caller's editor.
        SharedPreferences prefs = PreferenceHelper.getPreferences(activity.getApplicationContext().getApplicationContext());
        SharedPreferences.Editor colorEditor = prefs.edit();
        colorEditor.putString("time_color", "#ffffff");
        colorEditor.apply();
        AdPolicy.saveThemeFolderName(activity.getApplicationContext(), "");
        activity.applyBackgroundColors(-1, -1, null);
        activity.actionButton2.setPadding(0, 0, 0, 0);
        activity.actionButton2.setImageResource(R.drawable.apps_icon);
        activity.dockButtonLeft.setImageResource(R.drawable.file_manager);
        activity.dockButtonLeft.setPadding(0, 0, 0, 0);
        activity.refreshButtonTints();
        activity.menuButton.setPadding(0, 0, 0, 0);
        ThemeResetTask resetTask = new ThemeResetTask(activity, (byte) 2);
        // The reset job runs on the activity's background executor, while the rest of this branch
        // continues without waiting for it.
        TaskExecutor.execute(activity.backgroundExecutor, new TaskRunnable(activity, resetTask, (byte) 14));
        activity.loadTaskbarIcons();
        activity.refreshHomeScreens();
        AdPolicy.saveLauncherParams(activity.getApplicationContext(), null);
        // PACKAGE_NAME is cleared in the default shared preferences and the in-memory appPackage
        // is cleared to match.
        SharedPreferences.Editor packageEditor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
        packageEditor.putString("PACKAGE_NAME", null);
        packageEditor.apply();
        activity.appPackage = null;
        activity.resetHomeScreenView();
        // iconBackground was cleared above, so it is non-null here only if one of the calls in
        // between assigned it; it is recycled before being dropped.
        if (activity.iconBackground != null) {
          activity.iconBackground.recycle();
          activity.iconBackground = null;
        }
        // Each battery listener type is sent the intent held by MainActivity.instance, so that
        // static instance must exist; list sizes are read once before each loop.
        ArrayList stateListeners = activity.listenerRegistry.getListeners(BatteryStateListener.class);
        int size = stateListeners.size();
        for (int listenerIndex = 0; listenerIndex < size; listenerIndex++) {
          ((BatteryStateListener) stateListeners.get(listenerIndex)).onBatteryState(MainActivity.instance.intentHolder);
        }
        ArrayList powerListeners = activity.listenerRegistry.getListeners(BatteryPowerListener.class);
        int size2 = powerListeners.size();
        for (int listenerIndex = 0; listenerIndex < size2; listenerIndex++) {
          ((BatteryPowerListener) powerListeners.get(listenerIndex)).onBatteryPower(MainActivity.instance.intentHolder);
        }
        ArrayList healthListeners = activity.listenerRegistry.getListeners(BatteryHealthListener.class);
        int size3 = healthListeners.size();
        for (int listenerIndex = 0; listenerIndex < size3; listenerIndex++) {
          ((BatteryHealthListener) healthListeners.get(listenerIndex)).onBatteryHealth(MainActivity.instance.intentHolder);
        }
        ArrayList tempListeners = activity.listenerRegistry.getListeners(BatteryTempListener.class);
        int size4 = tempListeners.size();
        for (int listenerIndex = 0; listenerIndex < size4; listenerIndex++) {
          ((BatteryTempListener) tempListeners.get(listenerIndex)).onBatteryTemp(MainActivity.instance.intentHolder);
        }
        // The caller's editor is applied last, after the UI has been reset.
        editor.putBoolean("isApplyDefaultTheme", false);
        editor.putString("taskbar_drawable_id", null);
        editor.apply();
        ToastUtils.makeToast((Context) activity, (int) R.string.default_theme_applied, 1).show();
        return;
      case 11:
        ((MusicController) ((RefreshTask) target).target).updateSeekBar();
        return;
      case '\f':
        MusicController controller = (MusicController) target;
        // With no songs loaded, the permission message is shown once and its flag cleared,
        // otherwise a not-found message is shown, and nothing plays.
        if (controller.songs == null || controller.songs.size() <= 0) {
          if (controller.permissionDenied) {
            ToastUtils.makeToast(controller.context, controller.context.getString(R.string.mobile_doesnt_allow), 1).show();
            controller.permissionDenied = false;
            return;
          } else {
            ToastUtils.makeToast(controller.context, (int) R.string.songs_not_found, 1).show();
            return;
          }
        }
        // Finds the song whose id equals the stored "music_widget_data" id (default -1); if none
        // matches, currentIndex keeps whatever value it already had.
        for (int songIndex = 0; songIndex < controller.songs.size(); songIndex++) {
          if (((SongModel) controller.songs.get(songIndex)).getmId() == PreferenceHelper.getPreferences(controller.context.getApplicationContext()).getLong("music_widget_data", -1L)) {
            controller.currentIndex = songIndex;
            break;
          }
        }
        // Plays from the first song when currentIndex is -1, while binding and the seek-bar tick
        // below happen only if currentIndex is not -1 after that call.
        if (controller.currentIndex != -1) {
          controller.playSongAt(controller.currentIndex, false);
        } else {
          controller.playSongAt(0, false);
        }
        if (controller.currentIndex != -1) {
          controller.bindSong((SongModel) controller.songs.get(controller.currentIndex));
          controller.updateSeekBar();
          // Wraps this task so kind 11 can reach the controller through target.target one second
          // later.
          controller.handler.postDelayed(new RefreshTask((Object) this, (byte) 11), 1000L);
        }
        // The button image follows the player's actual state after playSongAt.
        if (controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
          controller.playButton.setImageResource(R.drawable.ic_pause);
          return;
        }
        controller.playButton.setImageResource(R.drawable.ic_play);
        return;
      case '\r':
        ProgressView progressView = (ProgressView) target;
        // Ticks once per second only while running, not paused and attached; progress is whole
        // elapsed units of 1000, so a difference of 4500 sets 4.
        if (progressView.running && !progressView.paused && progressView.isAttachedToWindow()) {
          progressView.setProgress((int) ((progressView.currentTime() - progressView.startTime) / 1000));
          progressView.postDelayed(this, 1000L);
          return;
        }
        return;
      case 14:
        MetronomeView waveformView = (MetronomeView) target;
        // When the tracker stops, playback is reset and no further frame is posted, ending the
        // loop.
        if (!((PlaybackTracker) waveformView.tracker).running) {
          waveformView.resetPlayback();
        } else {
          PlaybackTracker tracker = (PlaybackTracker) waveformView.tracker;
          AudioTrack audioTrack = tracker.track;
          int sampleRate = tracker.sampleRate;
          PlaybackPosition playbackPosition = null;
          if (audioTrack != null && sampleRate > 0) {
            AudioTimestamp timestamp = new AudioTimestamp();
            long playedFrames = 0L;
            boolean positionRead = true;
            try {
              // With a timestamp, frames are extrapolated from it: framePosition 48000, 10 ms
              // later at 48000 Hz gives 48000 + 10,000,000 × 48000 / 1e9 = 48480; otherwise the
              // head position is masked to its unsigned 32-bit value.
              playedFrames = audioTrack.getTimestamp(timestamp)
                  ? timestamp.framePosition + (System.nanoTime() - timestamp.nanoTime) * sampleRate / 1000000000L
                  : 0xffffffffL & audioTrack.getPlaybackHeadPosition();
            } catch (IllegalStateException e) {
              // If the track is in an illegal state, no position is read and no marker is applied
              // this frame.
              positionRead = false;
            }
            if (positionRead) {
              // Search the last 64 recorded markers for the newest one already played
              synchronized (tracker.frames) {
                // The markers form a 64-slot ring indexed by marker % 64, with writeCount as the
                // total written; with writeCount 70, markers 69 down to 6 are checked, newest
                // first, while the lock on frames is held across reading all three arrays.
                long oldest = Math.max(0L, tracker.writeCount - 64L);
                for (long marker = tracker.writeCount - 1L; marker >= oldest; marker--) {
                  int slot = (int) (marker % 64L);
                  if (tracker.frames[slot] <= playedFrames) {
                    playbackPosition = new PlaybackPosition(tracker.bars[slot], tracker.flags[slot], marker);
                    break;
                  }
                }
              }
            }
          }
          // lastPosition stores the last marker number handled, so each marker updates the
          // indicators only once.
          if (playbackPosition != null && playbackPosition.frame != waveformView.lastPosition) {
            waveformView.lastPosition = playbackPosition.frame;
            // Markers with flag 0 fill the play indicator when their bar is 0 and show it unfilled
            // otherwise.
            if (playbackPosition.flag == 0) {
              PlayIndicatorView playIndicatorView = (PlayIndicatorView) waveformView.playIndicator;
              playIndicatorView.progress = 1.0f;
              playIndicatorView.filled = playbackPosition.bar == 0;
              playIndicatorView.invalidate();
            }
            ProgressIndicatorView progressIndicatorView = (ProgressIndicatorView) waveformView.progressView;
            int activeBar = playbackPosition.bar;
            if (activeBar != progressIndicatorView.activeBar) {
              progressIndicatorView.activeBar = activeBar;
              progressIndicatorView.invalidate();
            }
          }
          // Reposts every animation frame until the tracker stops running.
          waveformView.postOnAnimation(this);
        }
        return;
      case 15:
        ToolPanel2 panel = (ToolPanel2) target;
        LocalDate localDate = LocalDate.now();
        // A date different from the stored one rebuilds the whole moon and sun view; on the same
        // day only the moon is updated and the sun path redrawn.
        if (!localDate.equals((LocalDate) panel.inputField)) {
          panel.buildMoonSunView();
        } else {
          panel.updateMoonView();
          View valuesView = (SunPathView) panel.values;
          if (valuesView != null) {
            valuesView.invalidate();
          }
        }
        ((Handler) panel.store).postDelayed(this, 60000 - (System.currentTimeMillis() % 60000));
        // Realigns to the next minute boundary: if currentTimeMillis % 60000 is 45000, the next
        // run is in 15000 ms.
        return;
      case 16:
        // Marks the playing row in the large widget's playlist; if the row for currentIndex is not
        // laid out, findViewHolderForAdapterPosition returns null and nothing changes.
        MusicWidget largePlayer = (MusicWidget) ((SongCompletionListener) target).listener;
        PlaylistSheet largePlaylist = (PlaylistSheet) largePlayer.tag;
        if (largePlaylist != null && largePlaylist.adapter != null) {
          RecyclerView largeRecycler = (RecyclerView) largePlaylist.recyclerView;
          if (largeRecycler != null) {
            RecyclerView.ViewHolder largeItem = largeRecycler.findViewHolderForAdapterPosition(largePlayer.currentIndex);
            if (largeItem != null) {
              MusicPlaylistAdapter largeAdapter = (MusicPlaylistAdapter) ((PlaylistSheet) largePlayer.tag).adapter;
              // The adapter remembers this holder and position as the playing row;
              // setVisibility(0) makes the animation VISIBLE.
              largeAdapter.lastPlayingHolder = largeItem;
              largeAdapter.playingPosition = largePlayer.currentIndex;
              LottieAnimationView lottieAnimationView = (LottieAnimationView) largeItem.itemView.findViewById(R.id.lottie_music);
              lottieAnimationView.playAnimation();
              lottieAnimationView.setVisibility(0);
            }
          }
        }
        return;
      case 17:
        // Same song selection as kind 12, for the large widget, but with no seek-bar tick; the
        // button is updated through updatePlayButton.
        MusicWidget largeWidget = (MusicWidget) ((RefreshTask) target).target;
        if (largeWidget.songs == null || largeWidget.songs.size() <= 0) {
          Context largeContext = (Context) largeWidget.context;
          if (largeWidget.permissionDenied) {
            ToastUtils.makeToast(largeContext, largeContext.getString(R.string.mobile_doesnt_allow), 1).show();
            largeWidget.permissionDenied = false;
            return;
          } else {
            ToastUtils.makeToast(largeContext, (int) R.string.songs_not_found, 1).show();
            return;
          }
        }
        for (int songIndex = 0; songIndex < largeWidget.songs.size(); songIndex++) {
          if (((SongModel) largeWidget.songs.get(songIndex)).getmId() == PreferenceHelper.getPreferences(((Context) largeWidget.context).getApplicationContext()).getLong("music_widget_data", -1L)) {
            largeWidget.currentIndex = songIndex;
            break;
          }
        }
        if (largeWidget.currentIndex != -1) {
          largeWidget.playSong(largeWidget.currentIndex);
        } else {
          largeWidget.playSong(0);
        }
        if (largeWidget.currentIndex != -1) {
          largeWidget.bindSong((SongModel) largeWidget.songs.get(largeWidget.currentIndex));
        }
        largeWidget.updatePlayButton();
        return;
      case 18:
        MusicWidget largeLoader = (MusicWidget) target;
        Context largeLoaderContext = (Context) largeLoader.context;
        try {
          // If the query throws, songs keeps its earlier value and permissionDenied is set, which
          // kind 17 reports when the list is empty.
          largeLoader.songs = LauncherUtils.querySongs(largeLoaderContext);
        } catch (Exception exception) {
          Log2.error("MusicWidgetLarge", exception);
          largeLoader.permissionDenied = true;
        }
        ((Activity) largeLoaderContext).runOnUiThread(new RefreshTask((Object) this, (byte) 17));
        return;
      case 19:
        // Same row highlighting as kind 16, for the small player and its own playlist field.
        MusicPlayerController smallPlayer = (MusicPlayerController) ((SongCompletionListener) target).listener;
        PlaylistSheet smallPlaylist = smallPlayer.playlist;
        if (smallPlaylist != null && smallPlaylist.adapter != null) {
          RecyclerView smallRecycler = (RecyclerView) smallPlaylist.recyclerView;
          if (smallRecycler != null) {
            RecyclerView.ViewHolder smallItem = smallRecycler.findViewHolderForAdapterPosition(smallPlayer.currentIndex);
            if (smallItem != null) {
              MusicPlaylistAdapter smallAdapter = (MusicPlaylistAdapter) smallPlayer.playlist.adapter;
              smallAdapter.lastPlayingHolder = smallItem;
              smallAdapter.playingPosition = smallPlayer.currentIndex;
              LottieAnimationView lottieAnimationView2 = (LottieAnimationView) smallItem.itemView.findViewById(R.id.lottie_music);
              lottieAnimationView2.playAnimation();
              lottieAnimationView2.setVisibility(0);
            }
          }
        }
        return;
      case 20:
        // Same selection and playback as kind 17, for the small player, passing false to playSong
        // as kind 12 does.
        MusicPlayerController smallWidget = (MusicPlayerController) ((RefreshTask) target).target;
        if (smallWidget.songs == null || smallWidget.songs.size() <= 0) {
          if (smallWidget.permissionDenied) {
            ToastUtils.makeToast(smallWidget.context, smallWidget.context.getString(R.string.mobile_doesnt_allow), 1).show();
            smallWidget.permissionDenied = false;
            return;
          } else {
            ToastUtils.makeToast(smallWidget.context, (int) R.string.songs_not_found, 1).show();
            return;
          }
        }
        for (int songIndex = 0; songIndex < smallWidget.songs.size(); songIndex++) {
          if (((SongModel) smallWidget.songs.get(songIndex)).getmId() == PreferenceHelper.getPreferences(smallWidget.context.getApplicationContext()).getLong("music_widget_data", -1L)) {
            smallWidget.currentIndex = songIndex;
            break;
          }
        }
        if (smallWidget.currentIndex != -1) {
          smallWidget.playSong(smallWidget.currentIndex, false);
        } else {
          smallWidget.playSong(0, false);
        }
        if (smallWidget.currentIndex != -1) {
          smallWidget.bindSong((SongModel) smallWidget.songs.get(smallWidget.currentIndex));
        }
        smallWidget.updatePlayButton();
        return;
      case 21:
        MusicPlayerController smallLoader = (MusicPlayerController) target;
        Context smallLoaderContext = smallLoader.context;
        try {
          // On failure, songs keeps its earlier value and permissionDenied is set for kind 20 to
          // report.
          smallLoader.songs = LauncherUtils.querySongs(smallLoaderContext);
        } catch (Exception exception) {
          Log2.error("MusicWidgetSmall", exception);
          smallLoader.permissionDenied = true;
        }
        ((Activity) smallLoaderContext).runOnUiThread(new RefreshTask((Object) this, (byte) 20));
        return;
      case 22:
        AutoRefresher refresher = (AutoRefresher) target;
        // Refreshes and reposts every 2000 ms with no stop condition here; the loop continues
        // until the task is removed from the handler.
        refresher.refresh();
        refresher.handler.postDelayed(this, 2000L);
        return;
      case 23:
        TimedBoardController touchController = (TimedBoardController) target;
        // Keeps redrawing once per second only while state is 5, the touch target is active and
        // animating is set; any failed check ends the loop.
        if (touchController.state == 5 && touchController.touchTarget != null && touchController.touchTarget.isActive() && touchController.animating) {
          touchController.view.invalidate();
          touchController.handler.postDelayed(this, 1000L);
          return;
        }
        return;
      case 24:
        PageIndicatorView pageIndicatorView = (PageIndicatorView) target;
        pageIndicatorView.setIdle(true);
        // Any running animation is cancelled first so it cannot override the 250 ms fade to
        // transparent.
        pageIndicatorView.animate().cancel();
        pageIndicatorView.animate().alpha(0.0f).setDuration(250L);
        return;
      case 25:
        long now = SystemClock.uptimeMillis();
        ParticleAnimator particleAnimator = (ParticleAnimator) target;
        ColorAnimator colorAnimator = particleAnimator.animator;
        int[] colors = particleAnimator.colors;
        ParticleView particleView = particleAnimator.particles;
        long elapsed = now - particleAnimator.startTime;
        // events holds triples of time offset, slot and type; every event due by the elapsed time
        // is applied in order, so a late tick catches up on several.
        while (particleAnimator.eventIndex < particleAnimator.eventCount && particleAnimator.events[particleAnimator.eventIndex * 3] <= elapsed) {
          int slot = particleAnimator.events[(particleAnimator.eventIndex * 3) + 1];
          if (particleAnimator.events[(particleAnimator.eventIndex * 3) + 2] == 1) {
            // Type 1 sets the slot's colour from the palette and raises its count; other types
            // fade unless paused and lower the count, never below 0.
            colors[slot] = colorAnimator.animateColor(particleAnimator.palette.colorAt(slot), 0.9f, 0);
            particleView.counts[slot] = particleView.counts[slot] + 1;
          } else {
            if (!particleAnimator.paused) {
              colorAnimator.fadeTo(260.0f, colors[slot]);
            }
            particleView.counts[slot] = Math.max(0, particleView.counts[slot] - 1);
          }
          particleAnimator.eventIndex++;
        }
        particleView.invalidate();
        if (particleAnimator.eventIndex >= particleAnimator.eventCount) {
          particleAnimator.finish();
          return;
        } else {
          // postAtTime takes an uptime, matching uptimeMillis above: startTime 1000 and a next
          // offset of 300 schedule the run at 1300.
          particleAnimator.handler.postAtTime(this, particleAnimator.startTime + particleAnimator.events[particleAnimator.eventIndex * 3]);
          return;
        }
      case 26:
        // Kind 26 rethrows the wrapped exception on whatever thread runs this task.
        throw new RuntimeException((Exception) this.target);
      case 27:
        PoolGameView poolView = (PoolGameView) this.target;
        ShotTimeline timeline = poolView.timeline;
        if (poolView.state == 2 && timeline != null) {
          // Converts elapsed milliseconds to 120-per-second frames, so 500 ms gives 60, and event
          // times are compared against five times that, here 300.
          int elapsedFrames = (int) (((SystemClock.uptimeMillis() - poolView.startTime) * 120) / 1000);
          int eventLimit = elapsedFrames * 5;
          if (timeline.events != null) {
            boolean ballHitPlayed = false;
            boolean marblePlayed = false;
            while (poolView.eventIndex < timeline.count && timeline.events[poolView.eventIndex * 3] <= eventLimit) {
              int eventType = timeline.events[(poolView.eventIndex * 3) + 1];
              // Raw strength 5600 gives 5600 / 1000 / 5.6 = 1.0, and a ball-hit volume of min(1,
              // 1.8 + 0.2) = 1.
              float strength = timeline.events[(poolView.eventIndex * 3) + 2] / 1000.0f / 5.6f;
              // At most one ball-hit and one marble sound play per frame, however many events are
              // due, and quiet ones below their thresholds are skipped; drop sounds play for every
              // event.
              if (eventType == 0 && !ballHitPlayed && strength > 0.015f) {
                poolView.playSound(ScoreKind.BALL_HIT, Math.min(1.0f, (strength * 1.8f) + 0.2f));
                ballHitPlayed = true;
              } else if (eventType == 1 && !marblePlayed && strength > 0.03f) {
                poolView.playSound(ScoreKind.MARBLE, Math.min(0.8f, (strength * 1.2f) + 0.15f));
                marblePlayed = true;
              } else if (eventType == 2) {
                poolView.playSound(ScoreKind.DISC_DROP, 0.9f);
              }
              poolView.eventIndex++;
            }
          }
          int lastFrame = Math.max(0, timeline.duration - 1);
          // Animation continues until 20 frames past the timeline's last frame; after that the
          // shot is settled once.
          if (elapsedFrames <= lastFrame + 20) {
            poolView.postOnAnimation(this);
          } else {
            ScoreKind sound = ScoreKind.WRONG;
            int[] groups = poolView.groups;
            ShotTimeline finishedTimeline = poolView.timeline;
            BallState pendingState = poolView.pendingBallState;
            // Clearing the timeline makes the state check fail on any later run, so the settling
            // below happens once.
            poolView.timeline = null;
            if (finishedTimeline != null && pendingState != null) {
              Checks.notNull(poolView.ballState = finishedTimeline.ballSource.createBall());
              ShotResult result = PoolGameView.simulate(pendingState, finishedTimeline, groups[poolView.turn], poolView.breakShot);
              boolean wasBreakShot = poolView.breakShot;
              poolView.breakShot = false;
              // When the result names a new group, the shooter takes it and the other player gets
              // the opposite one, so groupId 1 gives the opponent 2.
              if (result.groupId != groups[poolView.turn]) {
                groups[poolView.turn] = result.groupId;
                groups[1 - poolView.turn] = result.groupId == 1 ? 2 : 1;
                poolView.showMessage(poolView.formatString(new Object[]{poolView.playerName(poolView.turn), poolView.groupLabel(result.groupId)}, R.string.g_pool_groups));
              }
              // Mode 3 only reports messages, applies any queued JSON actions, returns to state 0
              // and resets the turn, without changing turns here.
              if (poolView.mode == 3) {
                if (result.outcome == 1) {
                  poolView.showMessage(poolView.formatString(new Object[0], R.string.g_pool_eight_spot));
                }
                if (result.foul != 0) {
                  // Foul 1, 2 and 3 select the scratch, no-hit and wrong-ball messages; any other
                  // non-zero foul selects the rail message.
                  int foulMessage = result.foul == 1 ? R.string.g_pool_foul_scratch : result.foul == 2 ? R.string.g_pool_foul_nohit : result.foul == 3 ? R.string.g_pool_foul_wrong : R.string.g_pool_foul_rail;
                  poolView.showMessage(poolView.formatString(new Object[0], foulMessage));
                  poolView.addScore(sound);
                } else if (result.retry && result.outcome == 0 && (poolView.hintTimer == null || SystemClock.uptimeMillis() > poolView.hintUntil)) {
                  poolView.showMessage(poolView.formatString(new Object[0], R.string.g_pool_again));
                }
                JSONArray pendingActions = poolView.pendingActions;
                poolView.pendingActions = null;
                if (pendingActions != null) {
                  poolView.applyActions(pendingActions);
                }
                poolView.state = 0;
                poolView.resetTurn();
                poolView.invalidate();
              } else if (result.outcome == 2 || result.outcome == 3) {
                // Outcome 2 awards the game to the shooter; outcome 3 awards it to the opponent,
                // with the scratch message for foul 1 and the early message otherwise.
                poolView.endGame(result.outcome == 2 ? poolView.turn : 1 - poolView.turn, result.outcome == 2 ? poolView.formatString(new Object[0], R.string.g_pool_eight_down) : result.foul == 1 ? poolView.formatString(new Object[]{poolView.playerName(poolView.turn)}, R.string.g_pool_lose_scratch) : poolView.formatString(new Object[]{poolView.playerName(poolView.turn)}, R.string.g_pool_lose_early));
              } else {
                if (result.outcome == 1) {
                  // Outcome 1 spots the eight ball, trying up to 120 positions along y 0.5; an x
                  // past 1.966 is folded back, so 2.0 becomes 1.5 − 0.034 = 1.466.
                  poolView.ballState.pocketed[8] = true;
                  // Try up to 120 spots along the table for the eight ball, else use the default spot
                  int spotAttempt = 0;
                  while (true) {
                    if (spotAttempt < 120) {
                      float spotX = Dimensions.curve(spotAttempt, 0.034f, 0.25f, 1.5f);
                      if (spotX > 1.966f) {
                        spotX = 1.5f - (spotX - 1.966f);
                      }
                      // A refused move tries the next attempt; an accepted one writes the
                      // coordinates, and after 120 refusals the ball goes to 1.5, 0.5.
                      if (!poolView.ballState.moveBall(spotX, 0.5f, 8)) {
                        spotAttempt++;
                        continue;
                      }
                      poolView.ballState.xs[8] = spotX;
                      poolView.ballState.ys[8] = 0.5f;
                    } else {
                      poolView.ballState.xs[8] = 1.5f;
                      poolView.ballState.ys[8] = 0.5f;
                    }
                    poolView.showMessage(poolView.formatString(new Object[0], R.string.g_pool_eight_spot));
                    break;
                  }
                }
                if (result.foul != 0) {
                  int foulMessage = result.foul == 1 ? R.string.g_pool_foul_scratch : result.foul == 2 ? R.string.g_pool_foul_nohit : result.foul == 3 ? R.string.g_pool_foul_wrong : R.string.g_pool_foul_rail;
                  poolView.showMessage(poolView.formatString(new Object[0], foulMessage));
                  poolView.addScore(sound);
                  // A foul passes the turn with ball in hand, and resetRack runs only when
                  // pocketed[0] is false.
                  poolView.turn = 1 - poolView.turn;
                  poolView.ballInHand = true;
                  poolView.foulFlag = false;
                  if (!poolView.ballState.pocketed[0]) {
                    poolView.resetRack();
                  }
                } else {
                  poolView.ballInHand = false;
                  poolView.foulFlag = false;
                  // Without a foul the turn passes unless the result allows a retry, which may
                  // show the again message.
                  if (!result.retry) {
                    poolView.turn = 1 - poolView.turn;
                  } else if (poolView.hintTimer == null || SystemClock.uptimeMillis() > poolView.hintUntil) {
                    poolView.showMessage(poolView.formatString(new Object[0], R.string.g_pool_again));
                  }
                }
                // A clean break with no retry and no eight-ball outcome clears the hint timer.
                if (wasBreakShot && result.foul == 0 && result.outcome == 0 && !result.retry) {
                  poolView.hintTimer = null;
                }
                poolView.nextTurn();
              }
            }
          }
          poolView.invalidate();
          return;
        }
        return;
      case 28:
        Activity resultActivity = (Activity) ((ActivityRef) target).activity;
        // -1 is Activity.RESULT_OK, set before the activity finishes.
        resultActivity.setResult(-1);
        resultActivity.finish();
        return;
      default:
        DelayedRefresher delayedRefresher = (DelayedRefresher) target;
        delayedRefresher.refresh();
        // Realigns to the next whole second: if currentTimeMillis % 1000 is 730, the next refresh
        // is in 270 ms.
        delayedRefresher.handler.postDelayed(this, 1000 - (System.currentTimeMillis() % 1000));
        return;
    }
  }
}
