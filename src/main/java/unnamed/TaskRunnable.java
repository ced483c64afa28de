/*
 * Runs one of many small jobs through a single Runnable, choosing the job by the byte kind and
 * casting target and payload back to the two types that job expects. Some jobs hand work on to
 * others. Kinds 7 and 23 run a ResponseCallback and post the wrapped outcome through
 * ExecutorHolder.mainThread as kind 6 or kind 24. Kind 15 (dropUninstalledApps) posts kind 17 on
 * the UI thread to reload the home screen pages it emptied. Other kinds restore a backup, drive a
 * metronome audio loop, update settings views or close resources. A non-null target or payload of
 * a type other than the one its kind casts to throws ClassCastException when run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.hardware.camera2.CameraManager;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.room.util.DBUtil;
import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.gesture.GestureSettings;
import com.calroro.maclauncher.games.PlayerProfileActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.util.TouchSensitiveImageView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch of run(); any value not matched by a case, such as a kind above 28, falls
    * to the default branch, which casts the target to PlayerProfileActivity.
    */
   public final byte kind;
   /**
    * Both are cast in run() to the types the kind expects; a branch may accept null, as kind 26
    * does for both and kind 18 does for its callback.
    */
   public final Object target;
   public final Object payload;

   /**
    * Builds kind 18; the activity argument is not stored, only the ViewItem and the callback,
    * which run() reads back as target and payload.
    */
   public TaskRunnable(MainActivity activity, ViewItem item, ShortcutCallback callback) {
      this.kind = 18;
      this.target = item;
      this.payload = callback;
   }

   /**
    * The caller must pair kind with a target and payload of the types that branch of run() casts
    * to.
    */
   public TaskRunnable(Object target, Object payload, byte kind) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /** A pressed TouchSensitiveImageView's follow-up (kind 22 with the view as target). */
   public TaskRunnable(TouchSensitiveImageView view, byte kind) {
      // Payload stays null; with kind 22 the instanceof test on this target takes the early
      // branch, so the null payload is never cast.
      this.kind = kind;
      this.target = view;
      this.payload = null;
   }

   /**
    * Builds kind 21, the metronome loop; the AudioManager argument is not kept, because the loop
    * queries the native sample rate itself.
    */
   public TaskRunnable(PlaybackTracker tracker, AudioManager manager, MetronomeView listener) {
      this.kind = 21;
      this.target = tracker;
      this.payload = listener;
   }

   @Override
   public void run() {
      switch (this.kind) {
         case 0: {
            PlaysRequestCallback callback = (PlaysRequestCallback)this.target;
            PlaysRequest result = (PlaysRequest)this.payload;
            // The busy flag is cleared before deliver runs, so code reached from deliver already
            // sees the client as idle.
            PlaysClient client = callback.client;
            client.busy = false;
            client.deliver(result);
            break;
         }
         case 1: {
            InviteView view = (InviteView)this.target;
            EditText editText = (EditText)this.payload;
            InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService("input_method");
            // The keyboard is requested only when the input service exists and the field is still
            // attached to a window when this posted job runs.
            if (imm != null && editText.isAttachedToWindow()) {
               imm.showSoftInput(editText, 0);
            }
            break;
         }
         case 2: {
            LauncherSettingsActivity activity = (LauncherSettingsActivity)this.target;
            Context context = (Context)this.payload;
            // Both backup files are first copied next to the live files with a .restore suffix,
            // and the database copy is checked, so the live data is touched only after every read
            // has succeeded.
            File live = activity.getDatabasePath("app_database");
            File staged = new File(live.getPath() + ".restore");
            File preferences = new File(BackupStore.getPrefsFile(activity).getPath() + ".restore");

            HashMap backedUpPreferences;
            try {
               // The chain short-circuits: a failed copy or an invalid staged database skips the
               // preferences copy and leaves backedUpPreferences null, which leads to the
               // cleanup-only branch.
               backedUpPreferences = BackupStore.copyFromBackup(activity, new File(LauncherUtils.getBackupDir(activity), "Mac.db"), staged)
                     && BackupStore.isValidDatabase(staged)
                     && BackupStore.copyFromBackup(activity, new File(LauncherUtils.getBackupDir(activity), "MacPref"), preferences)
                  ? BackupStore.readPreferences(preferences)
                  : null;
            }
            catch (Exception e) {
               // An exception during the copy or the read is logged and handled like a failed
               // check.
               AppFilter.logError(e, new StringBuilder("backup could not be read: "), "BackupStore");
               backedUpPreferences = null;
            }

            boolean restored = false;
            if (backedUpPreferences != null) {
               preferences.delete();
               // The open database is closed before its files are renamed, so no open connection
               // keeps using files that are being moved aside.
               FileExplorerApp.getDatabase().close();
               // The database and its SQLite side files are handled as one set, so the restored
               // database is not paired with a stale write-ahead log, shared-memory file or
               // journal.
               File[] files = {
                  live,
                  new File(live.getPath() + "-wal"),
                  new File(live.getPath() + "-shm"),
                  new File(live.getPath() + "-journal")
               };

               // move the current database files aside so they can be put back on failure
               boolean movedAside = true;
               for (int i = 0; i < 4; i++) {
                  File file = files[i];
                  File aside = new File(file.getPath() + ".prerestore");
                  aside.delete();
                  // A missing side file is skipped; only an existing file that cannot be renamed
                  // stops the loop.
                  if (file.exists() && !file.renameTo(aside)) {
                     movedAside = false;
                     break;
                  }
               }

               if (!movedAside) {
                  BackupStore.rollbackFiles(files, false);
                  BackupStore.cleanupRestore(staged, preferences);
               } else if (staged.renameTo(live)) {
                  SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0);
                  // Snapshot of the current preferences, written back if the restored set cannot
                  // be stored.
                  HashMap current = new HashMap<>(sharedPreferences.getAll());
                  if (BackupStore.writePreferences(sharedPreferences, backedUpPreferences)) {
                     // Starts at 1, so the restored database at files[0] stays while the old side
                     // files, which belong to the replaced database, are deleted.
                     for (int i = 1; i < 4; i++) {
                        files[i].delete();
                     }

                     // With both the database and the preferences restored, the .prerestore copies
                     // are no longer needed for rollback.
                     for (int i = 0; i < 4; i++) {
                        new File(files[i].getPath() + ".prerestore").delete();
                     }

                     restored = true;
                  } else {
                     Log.e("BackupStore", "restored preferences could not be written");
                     // Puts the old preferences back and passes true to rollbackFiles, since this
                     // is the one path where the staged database has already replaced the live
                     // file.
                     BackupStore.writePreferences(sharedPreferences, current);
                     BackupStore.rollbackFiles(files, true);
                     BackupStore.cleanupRestore(staged, preferences);
                  }
               } else {
                  BackupStore.rollbackFiles(files, false);
                  BackupStore.cleanupRestore(staged, preferences);
               }
            } else {
               BackupStore.cleanupRestore(staged, preferences);
            }

            // The outcome is reported on the main thread; restored stays false on every failure
            // path.
            new Handler(Looper.getMainLooper()).post(new RestoreResultTask(restored, context));
            break;
         }
         case 3: {
            LauncherSettingsActivity activity = (LauncherSettingsActivity)this.target;
            Runnable runnable = (Runnable)this.payload;
            // The pro badges are refreshed before the caller's follow-up runs.
            activity.updateProBadges();
            runnable.run();
            break;
         }
         case 4: {
            LauncherSettingsActivity activity = (LauncherSettingsActivity)this.target;
            TextView view2 = (TextView)this.payload;
            String themeMode = BlurSupportChecker.getThemeMode(activity);

            // Any theme mode other than "system" or "dark", an unknown one included, shows the
            // light label.
            switch (themeMode) {
               case "system":
                  view2.setText(R.string.appearance_system);
                  break;
               case "dark":
                  view2.setText(R.string.appearance_dark);
                  break;
               default:
                  view2.setText(R.string.appearance_light);
            }
            break;
         }
         case 5: {
            LauncherSettingsActivity activity = (LauncherSettingsActivity)this.target;
            View icon = (View)this.payload;
            // The icon's current x and y go to GestureSettings as float extras.
            activity
               .startActivity(new Intent(activity, GestureSettings.class).putExtra("x", icon.getX()).putExtra("y", icon.getY()));
            break;
         }
         // Main-thread half of kind 7: passes the wrapped request outcome to the PlaysHandler.
         case 6:
            ((PlaysHandler)this.target).clearPlaysSent((PlaysRequest)this.payload);
            break;
         case 7: {
            ResponseCallback task = (ResponseCallback)this.target;
            PlaysHandler listener = (PlaysHandler)this.payload;

            PlaysRequest result;
            try {
               // A failure becomes an error code instead of an exception: the ServiceException's
               // own code, "offline" for an IOException, and "internal_error" for anything else.
               result = new PlaysRequest(task.run(), null);
            }
            catch (ServiceException e) {
               result = new PlaysRequest(null, e.code);
            }
            catch (IOException e) {
               result = new PlaysRequest(null, "offline");
            }
            catch (Exception e) {
               result = new PlaysRequest(null, "internal_error");
            }

            // Posts the outcome to the main thread as kind 6 for the same handler.
            ExecutorHolder.mainThread.execute(new TaskRunnable(listener, result, (byte)6));
            break;
         }
         case 8: {
            MainActivity activity = (MainActivity)this.target;
            List synced = (List)this.payload;
            // The list is copied, so later changes to the caller's list do not alter
            // hiddenAppKeys.
            activity.hiddenAppKeys = new ArrayList<>(synced);
            activity.initAppsOnce();
            break;
         }
         case 9: {
            MainActivity activity = (MainActivity)this.target;
            MarketObj marketItem = (MarketObj)this.payload;
            activity.marketItem = marketItem;
            // A null item clears marketItem but leaves cachedSelection unchanged; only a non-null
            // item updates it.
            if (marketItem != null) {
               MainActivity.cachedSelection = marketItem.getPassword();
            }
            break;
         }
         case 10: {
            MainActivity activity = (MainActivity)this.target;
            AppDetail hiddenApp = (AppDetail)this.payload;
            ThreadPoolExecutor bgExecutor = activity.backgroundExecutor;
            // Hiding needs a PIN; when none is set, the set_pin loader is shown and this branch
            // hides nothing.
            if (!AdPolicy.getHideAppPin(MainActivity.instance).isEmpty()) {
               activity.openAppDetail(hiddenApp, new MainActivityTask(activity, (byte)2));
               int index = activity.indexOfApp(hiddenApp);
               // A negative index means the app was not in allApps2, so nothing is removed.
               if (index >= 0) {
                  activity.allApps2.remove(index);
               }

               // The label, package and user flag are copied into a hidden-app record; that record
               // and the hide itself are then queued on the background executor.
               HiddenAppEntity hiddenBackup = new HiddenAppEntity();
               hiddenBackup.name = hiddenApp.label;
               hiddenBackup.packageName = hiddenApp.pkg;
               hiddenBackup.isCurrentUser = hiddenApp.isCurrentUser;
               TaskExecutor.execute(bgExecutor, new ActivityRef((byte)10, activity, (Object)hiddenBackup, false));
               TaskExecutor.execute(bgExecutor, new AppHideHolder(activity, hiddenApp, (byte)1));
            } else {
               new NetworkLoader(MainActivity.instance, "set_pin").show();
            }
            break;
         }
         case 11: {
            MainActivity activity = (MainActivity)this.target;
            AppWidgetHostHelper host = (AppWidgetHostHelper)this.payload;

            try {
               // A failure to start listening is logged, and the widgets are still loaded.
               host.startListening();
            }
            catch (Exception e) {
               Log.e("MainActivity", "Error starting widget host listening", e);
            }

            activity.submitTask(new LoadWidgetsTask(activity, (byte) 0));
            break;
         }
         case 12: {
            MainActivity activity = (MainActivity)this.target;
            BillingClientWrapper client = (BillingClientWrapper)this.payload;
            client.startConnection(new ServiceCallback(activity));
            break;
         }
         case 13: {
            CameraManager cameraManager = (CameraManager)this.target;
            CameraManager.TorchCallback callback = (CameraManager.TorchCallback)this.payload;

            try {
               // Exceptions from unregistering the torch callback are logged rather than thrown.
               cameraManager.unregisterTorchCallback(callback);
            }
            catch (Exception e) {
               Log2.logException("MainActivity", e);
            }
            break;
         }
         case 14: {
            MainActivity activity = (MainActivity)this.target;
            ShortcutCallback callback = (ShortcutCallback)this.payload;
            File dir = LauncherUtils.baseDir;
            File[] files;
            boolean noFiles;
            // noFiles is false only when storage or audio permission is held and the base
            // directory lists at least one entry. For example, granted permission with an empty
            // directory still gives true. listFiles returns null for a missing or unreadable
            // directory.
            if ((LauncherUtils.hasPermissions(MainActivity.instance, MainActivity.storagePermissions)
                  || LauncherUtils.hasPermissions(MainActivity.instance, MainActivity.audioPermissions))
               && (files = dir.listFiles()) != null
               && files.length != 0) {
               noFiles = false;
            } else {
               noFiles = true;
            }
            // The result goes to the UI thread as FlashUiAction kind 4.
            activity.runOnUiThread(new FlashUiAction((byte)4, callback, noFiles));
            break;
         }
         case 15:
            this.dropUninstalledApps();
            break;
         case 16: {
            MainActivity activity = (MainActivity)this.target;
            AtomicBoolean restored = (AtomicBoolean)this.payload;
            // No toast is shown for a finishing or destroyed activity; otherwise a long toast
            // (duration 1) says whether premium was restored.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               Toast.makeText(
                     activity, (int)(restored.get() ? R.string.premium_restored : R.string.premium_nothing_to_restore), 1
                  )
                  .show();
            }
            break;
         }
         case 17: {
            MainActivity activity = (MainActivity)this.target;
            HashSet<Integer> pages = (HashSet<Integer>)this.payload;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               // Reloads only the pages that dropUninstalledApps found holding removed desktop
               // icons, then reloads the installed app list.
               for (Integer page : pages) {
                  HomeScreenView homeScreen = activity.getHomeScreen(page);
                  if (homeScreen != null) {
                     homeScreen.reloadPage(null);
                  }
               }

               activity.loadInstalledAppsAsync();
            }
            break;
         }
         case 18: {
            ViewItem item = (ViewItem)this.target;
            ShortcutCallback callback = (ShortcutCallback)this.payload;
            // For a non-quiet item, the built-in shortcut types listed below skip the "already
            // present" toast and every other type shows it; the callback gets false in either
            // case.
            if (!item.quiet) {
               // Appending "" turns a null result into the string "null", so the switch never
               // receives null and such a result takes the default branch.
               String type = ShortcutHelper.resolveShortcut(MainActivity.instance, item.pkg, item.label) + "";
               switch (type) {
                  case "Spin Wheel":
                  case "Remove Ads":
                  case "Theme":
                  case "Daily Checkin":
                  case "Wallpapers":
                  case "Hidden Apps":
                  case "Flashlight":
                  case "Launcher Settings":
                  case "Booster":
                  case "Locked Apps":
                     break;
                  default:
                     ToastUtils.makeText(MainActivity.instance, R.string.Shortcut_already_present, 0).show();
               }
            }

            if (callback != null) {
               callback.onResult(false);
            }
            break;
         }
         case 19: {
            ActivityRef ref = (ActivityRef)this.target;
            String material = (String)this.payload;
            MainActivity activity = (MainActivity)ref.activity;
            HomeScreenView screen = activity.getCurrentHomeScreen();
            // The material is applied only when a current home screen exists, and invalidate then
            // forces a redraw.
            if (screen != null) {
               screen.applyMaterial(material);
               screen.invalidate();
            }
            break;
         }
         case 20: {
            HomeScreenCallback listener = (HomeScreenCallback)this.target;
            HomeScreenView homeScreen = (HomeScreenView)this.payload;
            // getClass() serves only as a null check: a null payload throws NullPointerException
            // here.
            homeScreen.getClass();
            MainActivity activity = (MainActivity)listener.activity;
            // The drag preview starts only while the overlay is visible.
            if (activity.overlayVisible) {
               activity.startDesktopDragPreview();
            }
            break;
         }
         case 21: {
            PlaybackTracker tracker = (PlaybackTracker)this.target;
            MetronomeView listener = (MetronomeView)this.payload;
            tracker.getClass();
            // Raises this thread to priority -19, the urgent-audio level, so that writes keep the
            // track fed.
            android.os.Process.setThreadPriority(-19);

            // Stream type 3 is the music stream; a rate of zero or less from the query falls back
            // to 48000 Hz.
            int rate = AudioTrack.getNativeOutputSampleRate(3);
            if (rate <= 0) {
               rate = 48000;
            }

            tracker.sampleRate = rate;
            // Minimum buffer for mono (channel mask 4) 16-bit PCM (encoding 2) at this rate.
            int minimumBufferSize = AudioTrack.getMinBufferSize(rate, 4, 2);

            AudioTrack audioTrack2;
            try {
               // Usage 1 is media, content type 4 is sonification and transfer mode 1 is
               // streaming. The buffer holds at least 50 ms of 16-bit mono: at 48000 Hz, 48000 /
               // 20 * 2 = 4800 bytes, unless the minimum size is larger.
               audioTrack2 = new AudioTrack.Builder()
                  .setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(4).build())
                  .setAudioFormat(new AudioFormat.Builder().setEncoding(2).setSampleRate(rate).setChannelMask(4).build())
                  .setTransferMode(1)
                  .setBufferSizeInBytes(Math.max(minimumBufferSize, rate / 20 * 2))
                  .build();
            }
            catch (UnsupportedOperationException | IllegalArgumentException e) {
               // If the builder rejects the format, the tracker is stopped and the listener is
               // told before any playback.
               tracker.running = false;
               listener.onStopped();
               return;
            }

            // State 1 is STATE_INITIALIZED; any other state means the track cannot play, so it is
            // released and the listener is told.
            if (audioTrack2.getState() != 1) {
               audioTrack2.release();
               tracker.running = false;
               listener.onStopped();
            } else {
               // Precomputed tones: firstTone for an accented downbeat, secondTone for accented
               // beats at multiples of three, thirdTone for other beats and fourthTone for each
               // later note within a beat.
               short[] firstTone = PlaybackTracker.tone(1760.0, 0.9, rate);
               short[] secondTone = PlaybackTracker.tone(1320.0, 0.8, rate);
               short[] thirdTone = PlaybackTracker.tone(1100.0, 0.65, rate);
               short[] fourthTone = PlaybackTracker.tone(880.0, 0.35, rate);
               // Each write covers 5 ms of audio with a floor of 64 frames: at 48000 Hz that is
               // 48000 / 200 = 240 frames, while at 8000 Hz the 40 frames are raised to 64.
               int framesPerWrite = Math.max(64, rate / 200);
               short[] buffer = new short[framesPerWrite];
               short[] selectedTone = null;
               long sampleOffset = 0L;
               int noteIndex = 0;
               int activeNoteIndex = 0;
               int beatInMeasure = 0;
               // The first tick falls 50 ms in, which is sample 2400 at 48000 Hz.
               double nextBeatSample = rate * 0.05;

               try {
                  audioTrack2.play();
                  // tracker.track is set only once playback has started and is cleared in finally,
                  // so it is non-null only while this loop owns the track.
                  tracker.track = audioTrack2;

                  while (tracker.running) {
                     for (int i = 0; i < framesPerWrite; i++) {
                        long sample = sampleOffset + i;
                        // The tick test runs per sample, so a tick starts on the exact frame where
                        // the running sample count reaches the scheduled position, even in the
                        // middle of a buffer.
                        if (sample >= (long)nextBeatSample) {
                           // Bar length, subdivisions and tempo are read at each tick with a floor
                           // of 1, so changes on the tracker apply from the next tick and zero
                           // values cannot divide by zero.
                           int beatsPerMeasure = Math.max(1, tracker.beatsPerBar);
                           int notesPerBeat = Math.max(1, tracker.subdivisions);
                           // noteIndex counts notes within the current beat; reaching notesPerBeat
                           // advances the beat, which wraps to 0 at the end of the bar. With 4
                           // beats and 2 subdivisions, (beat, note) runs (0,0), (0,1), (1,0),
                           // (1,1) … (3,1), then (0,0).
                           if (noteIndex >= notesPerBeat) {
                              beatInMeasure++;
                              noteIndex = 0;
                           }

                           if (beatInMeasure >= beatsPerMeasure) {
                              beatInMeasure = 0;
                           }

                           // With accentEnabled, beat 0 gets firstTone; with accentThirds as well,
                           // other beats whose index is a multiple of three get secondTone, so
                           // beat 3 of a 6-beat bar is accented. With accents off, every beat
                           // start gets thirdTone.
                           if (noteIndex > 0) {
                              selectedTone = fourthTone;
                           } else if (beatInMeasure == 0 && tracker.accentEnabled) {
                              selectedTone = firstTone;
                           } else if (tracker.accentEnabled && tracker.accentThirds && beatInMeasure % 3 == 0) {
                              selectedTone = secondTone;
                           } else {
                              selectedTone = thirdTone;
                           }

                           tracker.onTick(beatInMeasure, noteIndex, sample);
                           noteIndex++;

                           // Tick spacing in samples is 60 * rate / bpm / notesPerBeat, so 48000
                           // Hz at 120 bpm with 2 subdivisions gives 12000. Kept as a double so
                           // fractional spacing does not add up to drift.
                           nextBeatSample += 60.0 * rate / Math.max(1, tracker.bpm) / notesPerBeat;
                           // A new tick restarts its tone from the beginning, cutting off any tone
                           // still sounding.
                           activeNoteIndex = 0;
                        }

                        if (selectedTone != null) {
                           buffer[i] = selectedTone[activeNoteIndex];
                           activeNoteIndex++;
                           if (activeNoteIndex >= selectedTone.length) {
                              // After a tone's last sample, the rest of the interval is silence.
                              selectedTone = null;
                           }
                        } else {
                           buffer[i] = 0;
                        }
                     }

                     // A negative return from write is an error code, so the loop stops and
                     // reports it.
                     if (audioTrack2.write(buffer, 0, framesPerWrite) < 0) {
                        tracker.running = false;
                        listener.onStopped();
                        break;
                     }

                     sampleOffset += framesPerWrite;
                  }
               }
               catch (IllegalStateException e) {
                  tracker.running = false;
                  listener.onStopped();
               }
               finally {
                  // IllegalStateException from pause, flush or stop on a track in a bad state is
                  // ignored, so release still runs.
                  tracker.track = null;

                  try {
                     audioTrack2.pause();
                     audioTrack2.flush();
                     audioTrack2.stop();
                  }
                  catch (IllegalStateException e) {
                  }

                  audioTrack2.release();
               }
            }
            break;
         }
         case 22: {
            if (this.target instanceof TouchSensitiveImageView) {
               // The press's darkening goes 500 ms on: the view gets no later events of the gesture.
               ((TouchSensitiveImageView)this.target).clearColorFilter();
               break;
            }
            // Any other kind-22 target is a SearchHolder: the note leaves the history, the open
            // note is cleared in memory and under the "open" key, then the holder saves and calls
            // notifyChanged.
            SearchHolder searchHolder = (SearchHolder)this.target;
            Note note = (Note)this.payload;
            searchHolder.history.remove(note);
            searchHolder.openNote = null;
            searchHolder.prefs.edit().remove("open").apply();
            searchHolder.save();
            searchHolder.notifyChanged();
            break;
         }
         case 23: {
            // Maps errors the same way as kind 7, but posts the outcome to a LookupListener as
            // kind 24.
            ResponseCallback task = (ResponseCallback)this.target;
            LookupListener listener2 = (LookupListener)this.payload;

            PlaysRequest ir;
            try {
               ir = new PlaysRequest(task.run(), null);
            }
            catch (ServiceException e) {
               ir = new PlaysRequest(null, e.code);
            }
            catch (IOException e) {
               ir = new PlaysRequest(null, "offline");
            }
            catch (Exception e) {
               ir = new PlaysRequest(null, "internal_error");
            }

            ExecutorHolder.mainThread.execute(new TaskRunnable(listener2, ir, (byte)24));
            break;
         }
         case 24:
            ((LookupListener)this.target).onResult((PlaysRequest)this.payload);
            break;
         case 25:
            ((TouchController)this.target).onTextEntered((String)this.payload);
            break;
         case 26: {
            PdfRenderer pdfRenderer = (PdfRenderer)this.target;
            ParcelFileDescriptor pFD = (ParcelFileDescriptor)this.payload;
            // Either resource may be null and is then skipped; the renderer is closed before the
            // descriptor it reads from, and an IOException from closing the descriptor is ignored.
            if (pdfRenderer != null) {
               pdfRenderer.close();
            }

            if (pFD != null) {
               try {
                  pFD.close();
               }
               catch (IOException e) {
               }
            }
            break;
         }
         case 27: {
            FileScanner scanner = (FileScanner)this.target;
            ArrayList<String> visibleThemes = (ArrayList<String>)this.payload;

            for (String packageName : visibleThemes) {
               scanner.addPackage(packageName);
            }

            // Refreshes only when the scanner is attached and its list container is VISIBLE (0);
            // the packages are added either way.
            if (scanner.isAttachedToWindow() && scanner.listContainer.getVisibility() == 0) {
               scanner.refresh();
            }
            break;
         }
         case 28: {
            BitmapLoader loader = (BitmapLoader)this.target;
            loader.bitmap = (Bitmap)this.payload;
            // A null bitmap shows the open-failed error and dismisses the loader; the canvas is
            // invalidated in both cases.
            if (loader.bitmap == null) {
               BitmapUtils.showError(loader.context, R.string.ap_photokit_open_failed);
               loader.dismiss();
            }

            ((PhotoCanvasView)loader.canvasView).invalidate();
            break;
         }
         default: {
            // Reached by every kind not matched above.
            PlayerProfileActivity activity = (PlayerProfileActivity)this.target;
            Uri sourceUri = (Uri)this.payload;
            activity.loadImage(sourceUri);
         }
      }
   }

   /**
    * Deletes desktop, locked-app and taskbar data for apps whose packages have been missing long
    * enough. It keeps a JSON sweep record of how long each missing app has been gone, so one bad
    * package manager read cannot delete icons. All of this runs under MainActivity.sLock, and kind
    * 17 is posted afterwards with the desktop pages that held removed icons.
    */
   private void dropUninstalledApps() {
      MainActivity me = (MainActivity)this.target;
      Context context = (Context)this.payload;
      ArrayList<String> uninstalled = new ArrayList<>();
      HashSet<Integer> gonePages = new HashSet<>();
      synchronized (MainActivity.sLock) {
         try {
            PackageManager pm = context.getPackageManager();
            JSONObject sweep = MainActivity.readSweepRecord(context);
            // The record's text before any change, used later to skip the save when nothing
            // changed.
            String baseline = sweep.toString();
            boolean migrated = MainActivity.migrateUninstalledApps(context, sweep);
            JSONObject goneSinceMap = sweep.optJSONObject("gone");
            HashSet<String> external = MainActivity.jsonToStringSet("external", sweep);
            HashSet<String> installed = MainActivity.jsonToStringSet("installed", sweep);
            AbstractCollection<String> known = MainActivity.getLauncherPackages(context);
            HashSet<String> pending = MainActivity.getPendingInstallPackages(context);
            List<DesktopItemRow> items = (List<DesktopItemRow>) DBUtil.performBlocking(
               FileExplorerApp.getDatabase().getViewItemDao().database, true, false, new AllItemsQuery((byte)12)
            );
            HashSet<String> checked = new HashSet<>();
            ArrayList<String> reallyGone = new ArrayList<>();

            for (DesktopItemRow iconRow : items) {
               // Only set AppIcon rows with a non-empty package are checked, and checked.add drops
               // repeats, so each package is looked up once.
               if ("AppIcon".equals(iconRow.type) && iconRow.isSet && iconRow.pkg != null && !iconRow.pkg.isEmpty() && checked.add(iconRow.pkg)) {
                  ApplicationInfo archivedInfo = MainActivity.getArchivedAppInfo(pm, iconRow.pkg);
                  // Non-null info means the package is present: its external flag is refreshed and
                  // it is marked installed. An archived package only counts as installed. Any
                  // other package becomes a candidate for removal, unless it was last seen on
                  // external storage or is pending install.
                  if (archivedInfo != null) {
                     // 262144 is FLAG_EXTERNAL_STORAGE; a non-default storage UUID means adopted storage
                     boolean onExternal = (archivedInfo.flags & 262144) != 0
                        || archivedInfo.storageUuid != null && !StorageManager.UUID_DEFAULT.equals(archivedInfo.storageUuid);
                     if (onExternal) {
                        external.add(iconRow.pkg);
                     } else {
                        external.remove(iconRow.pkg);
                     }

                     installed.add(iconRow.pkg);
                  } else if (MainActivity.isPackageArchived(pm, iconRow.pkg)) {
                     installed.add(iconRow.pkg);
                  } else if (!external.contains(iconRow.pkg) && !pending.contains(iconRow.pkg)) {
                     reallyGone.add(iconRow.pkg);
                  }
               }
            }

            // If too many packages look gone at once, the sweep ends before anything is written.
            // The limit is half of the checked packages but never below 3: 20 checked allows 10,
            // and 11 missing aborts.
            if (reallyGone.size() > Math.max(3, checked.size() / 2)) {
               Log.w("MainActivity", reallyGone.size() + " of " + checked.size() + " apps look uninstalled: the package manager cannot be read right now");
               return;
            }

            long now = System.currentTimeMillis();
            long elapsed = SystemClock.elapsedRealtime();
            // boots stays -1 when the boot count setting is missing or unreadable.
            int boots = -1;

            try {
               boots = Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
            }
            catch (Exception e) {
            }

            // goneUpdate replaces the whole gone map, so packages that reappeared or are being
            // dropped now lose their entries.
            JSONObject goneUpdate = new JSONObject();

            for (String packageName : reallyGone) {
               JSONObject previous = goneSinceMap != null ? goneSinceMap.optJSONObject(packageName) : null;
               // A package is dropped once its gone duration reaches ONE_DAY_MILLIS if it was
               // marked installed, or ONE_WEEK_MILLIS otherwise. Until then, its entry is
               // rewritten with the current time, boot count, elapsed time and the duration so
               // far.
               long knownGoneFor = MainActivity.computeGoneDuration(previous, now, elapsed, boots);
               int requiredGoneFor = installed.contains(packageName) ? MainActivity.ONE_DAY_MILLIS : MainActivity.ONE_WEEK_MILLIS;
               if (knownGoneFor >= requiredGoneFor) {
                  uninstalled.add(packageName);
               } else {
                  goneUpdate.put(packageName, new JSONObject().put("t", now).put("b", boots).put("u", elapsed).put("m", knownGoneFor));
               }
            }

            // external keeps only desktop packages; installed gains the launcher packages and then
            // keeps only packages that are launcher packages or on the desktop.
            external.retainAll(checked);
            installed.addAll(known);
            known.addAll(checked);
            installed.retainAll(known);
            sweep.put("gone", goneUpdate);
            MainActivity.putSortedSet(sweep, "external", external);
            MainActivity.putSortedSet(sweep, "installed", installed);
            // The old preference keys are removed only after a migration, and only when the record
            // needed no save or was saved.
            if ((sweep.toString().equals(baseline) || MainActivity.saveSweepRecord(context, sweep)) && migrated) {
               PreferenceHelper.getPreferences(context).edit().remove("uninstalledAppsSeenGone").remove("uninstalledAppsOnExternal").apply();
            }

            if (uninstalled.isEmpty()) {
               return;
            }

            // Iterates a copy so entries can be removed from uninstalled; each package is checked
            // once more right before deletion, and one that now resolves is kept.
            for (String pkg : new ArrayList<>(uninstalled)) {
               if (MainActivity.getArchivedAppInfo(pm, pkg) != null || MainActivity.isPackageArchived(pm, pkg)) {
                  uninstalled.remove(pkg);
               } else {
                  for (DesktopItemRow row : items) {
                     // Only icons whose parent is the desktop add their page to gonePages for the
                     // later reload.
                     if ("AppIcon".equals(row.type) && row.isSet && "Desktop".equals(row.parentFolder) && pkg.equals(row.pkg)) {
                        gonePages.add(row.pageNo);
                     }
                  }

                  FileExplorerApp.getDatabase().getViewItemDao().deleteByPackage(pkg);

                  try {
                     // The locked-app and taskbar steps each catch their own exceptions, so a
                     // failure in one does not stop the rest of the removal.
                     DBUtil.performBlocking(FileExplorerApp.getDatabase().getLockedAppDao().database, false, true, new QueryAction(pkg, (byte)8));
                  }
                  catch (Exception e) {
                     Log2.logException("MainActivity", e);
                  }

                  try {
                     List<TaskBarAppEntity> taskBarRows = (List<TaskBarAppEntity>) DBUtil.performBlocking(
                        FileExplorerApp.getDatabase().getTaskBarAppDao().database, true, false, new AppDataQuery(pkg, true, (byte)2)
                     );

                     for (TaskBarAppEntity row : taskBarRows) {
                        if (row == null) {
                           continue;
                        }

                        me.resolveAppPackage(row);
                        // After its package is resolved, a locked taskbar row whose package
                        // differs from the removed one is unlocked and saved.
                        if (row.isLocked && !pkg.equals(row.packageName)) {
                           row.isLocked = false;
                           FileExplorerApp.getDatabase().getTaskBarAppDao().update(row);
                        }
                     }
                  }
                  catch (Exception e) {
                     Log2.logException("MainActivity", e);
                  }
               }
            }
         }
         catch (Exception e) {
            // Any other exception abandons the sweep and also skips the reload below.
            Log.e("MainActivity", "uninstalled apps not dropped: " + e.getMessage());
            return;
         }
      }

      // The reload is posted outside the lock and only when at least one package was removed.
      if (!uninstalled.isEmpty()) {
         me.runOnUiThread(new TaskRunnable(me, gonePages, (byte)17));
      }
   }
}
