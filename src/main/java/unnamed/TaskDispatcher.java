/*
 * Runs one of many small deferred actions, chosen by a type byte given at construction, so a
 * single Runnable class can be handed to executors, handlers or the UI thread for unrelated work.
 * Each case casts target and argument to the types it expects, so the byte and both objects must
 * be built to match; a mismatch fails with ClassCastException inside run. Cases range from
 * restoring the default wallpaper, releasing a media player, toggling Bluetooth and applying
 * themes to logging analytics, editing JSON lists, notifying listeners and scheduling warranty
 * reminders. Several cases pass follow-up work to another Runnable on the UI thread or a
 * background executor instead of finishing it here.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.calroro.maclauncher.background.WallpapersActivity;
import com.calroro.maclauncher.depth.DepthWallpaperHelper;
import com.calroro.maclauncher.games.PlayerProfileActivity;
import com.calroro.maclauncher.tools.AppReminders;
import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import desktop.CustomViews.VideoWallpaperView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the case in run; values 0 to 29 have their own cases, and any other value runs the
     * warranty reminder default.
     */
    public final byte taskType;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(Object target, Object argument, byte taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    /** A home page's load (PageLoader) of page, run while activity is alive. */
    public TaskDispatcher(int page, Activity activity, PageLoader loader) {
        this(loader, activity, (byte) 29);
    }

    @Override
    public final void run() {
        DocumentFile resultFile;
        // Starting value for case 1's result; no other case reads it.
        boolean subscribed = true;
        switch (taskType) {
            case 29:
                // The loader is skipped entirely once the activity is finishing, so a page load
                // queued before the activity closed does no work.
                if (!((Activity) argument).isFinishing()) ((PageLoader) target).run();
                return;
            case 28:
                Activity activity = (WallpapersActivity) target;
                Context context = (Context) argument;
                String str = WallpapersActivity.TAG;
                Context applicationContext = context.getApplicationContext();
                // The parallax, video and 3D wallpaper settings and the motion effect are switched
                // off, and the depth wallpaper is disabled, before the default wallpaper is
                // written.
                AdPolicy.setParallaxWallpaper(applicationContext, false, null, null, null, 0.0f, 0.0f, 0.0f);
                AdPolicy.setVideoWallpaper(applicationContext, null, false);
                AdPolicy.setThreeDWallpaper(applicationContext, false, null, null, 0.0f, 1.0f, false, 0, 0);
                AdPolicy.setMotionEffect(applicationContext, false);
                DepthWallpaperHelper.disableWallpaper(applicationContext);
                // The done flag is saved before the write, so it stays set even when
                // writeDefaultWallpaper reports failure.
                PreferenceHelper.getPreferences(applicationContext.getApplicationContext()).edit().putBoolean("default_wallpaper_done", true).apply();
                final boolean writeDefaultWallpaper = VorbisHelper.writeDefaultWallpaper(applicationContext);
                Log.d("DefaultWallpaper", writeDefaultWallpaper ? "restored: the launcher shows its own wallpaper again" : "restore failed");
                // runOnUiThread moves the result to the activity's UI thread, so
                // ActivityBooleanTask can update views even when this case runs on a worker
                // thread.
                activity.runOnUiThread(new ActivityBooleanTask((byte) 10, activity, writeDefaultWallpaper));
                return;
            case 27:
                final MediaPlayer mediaPlayer = (MediaPlayer) this.target;
                final Surface surface = (Surface) this.argument;
                ThreadPoolExecutor wallpaperExecutor = VideoWallpaperView.executor;
                if (mediaPlayer != null) {
                    // stop and release each have their own try, so a failing stop, which is
                    // ignored silently, does not prevent release; a failing release is logged.
                    try {
                        mediaPlayer.stop();
                    } catch (Exception unused) {
                    }
                    try {
                        mediaPlayer.release();
                    } catch (Exception e) {
                        Log2.error("VideoWallpaperView", e);
                    }
                }
                // The surface is released whether or not a player was present; a null surface is
                // skipped.
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 26:
                Activity activity2 = (Activity) target;
                final File file = (File) argument;
                if (file != null) {
                    try {
                        // Path of a probe file inside the directory. It is the scan target in
                        // every branch except the one where plain file creation fails.
                        final File file2 = new File(file.getAbsolutePath() + File.separator + "dummy.txt");
                        // On the first external SD card no direct File write is made. The file is
                        // created through the persisted DocumentFile for the directory, and
                        // resultFile stays null when none is found.
                        if (LauncherUtils.hasSecondaryStorage(activity2) && file.getAbsolutePath().startsWith(LauncherUtils.getExternalSdCardPaths(activity2)[0])) {
                            File dummy = new File(file.getAbsolutePath());
                            DocumentFile documentFile = null;
                            try {
                                documentFile = LauncherUtils.findPersistedDocumentFile(activity2, dummy);
                            } catch (Exception e2) {
                                Log2.error("Util", e2);
                            }
                            if (documentFile != null) {
                                resultFile = documentFile.createFile("txt", "dummy");
                            } else {
                                resultFile = null;
                            }
                        } else if (!LauncherUtils.createFileIfWritable(file2)) {
                            // When the probe file cannot be created on ordinary storage, the
                            // directory itself is scanned instead and no cleanup listener is
                            // attached.
                            MediaScannerConnection.scanFile(activity2, new String[]{file.getAbsolutePath()}, null, null);
                            return;
                        } else {
                            resultFile = null;
                        }
                        // ScanCleanupListener receives the document file, the probe path and the
                        // activity for when the scan completes.
                        MediaScannerConnection.scanFile(activity2, new String[]{file2.toString()}, null, new ScanCleanupListener(resultFile, file2, activity2));
                        return;
                    } catch (Exception e3) {
                        // Any failure, including one from the SD card path lookups, is logged and
                        // ends the task without a scan.
                        Log2.error("Util", e3);
                        return;
                    }
                }
                return;
            case 25:
                final BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) this.target;
                final Context context2 = (Context) this.argument;
                try {
                    // Toggles Bluetooth from its current state. If the adapter call throws,
                    // ContextTask type 14 is posted to the main looper, so its handling runs on
                    // the UI thread.
                    if (bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.disable();
                    } else {
                        bluetoothAdapter.enable();
                    }
                    return;
                } catch (Exception unused2) {
                    new Handler(Looper.getMainLooper()).post(new ContextTask(context2, (byte) 14));
                    return;
                }
            case 24:
                View view = (View) this.target;
                final MainActivity mainActivity = (MainActivity) this.argument;
                // Fails fast with NullPointerException when no activity was passed, before
                // anything is posted.
                Objects.requireNonNull(mainActivity);
                // DelayedScroll type 6 is scheduled 600 ms later through the view.
                view.postDelayed(new DelayedScroll(mainActivity, (byte) 6), 600L);
                return;
            case 23:
                final LauncherApps launcherApps = (LauncherApps) this.target;
                final ShortcutInfo shortcutInfo = (ShortcutInfo) this.argument;
                // The shortcut is started by its package and id, with an empty string as the last
                // argument.
                LauncherUtils.startShortcutSafely(launcherApps, shortcutInfo.getPackage(), shortcutInfo.getId(), "");
                return;
            case 22:
                // The list goes to the pending list's sink under its key; both the sink and the
                // key are cast at delivery.
                final PendingList pendingList = (PendingList) this.target;
                final List list = (List) this.argument;
                ((ListSink) pendingList.sink).deliver((String) pendingList.key, list);
                return;
            case 21:
                SearchField searchField = (SearchField) this.target;
                Context context3 = (Context) this.argument;
                // The keyboard is requested only when the field has an EditText and the input
                // method service is available; otherwise nothing happens.
                if (searchField.editText != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context3.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(searchField.editText, 0);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                Runnable runnable = (Runnable) this.target;
                Releasable releasable = (Releasable) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    releasable.release();
                }
            case 19:
                ToolPanel2 toolPanel = (ToolPanel2) this.target;
                ToolActivity toolActivity = (ToolActivity) this.argument;
                ((TodoList) toolPanel.values).items.removeIf(new ActivityPredicate(toolActivity, (byte) 1));
                toolPanel.refreshTodoList();
                toolPanel.saveTodoLists();
                return;
            case 18:
                TextView textView = (TextView) this.target;
                int[] iArr = (int[]) this.argument;
                // iArr[0] is read when run executes, not when the task was built, so the text
                // shows the array's value at that moment, formatted in the default locale.
                textView.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(iArr[0])));
                return;
            case 17:
                // The event is forwarded to the condition's listener with the code 3.
                CancelCondition condition = (CancelCondition) this.target;
                ViewEvent viewEvent = (ViewEvent) this.argument;
                ((TouchCancelListener) condition.listener).onEvent(viewEvent, 3);
                return;
            case 16:
                ThemeApplier themeApplier = (ThemeApplier) this.target;
                File file4 = (File) this.argument;
                ThreadPoolExecutor threadPoolExecutor = ThemeDetailActivity.executor;
                // The file is stored on the applier before apply is called.
                themeApplier.themeFile = file4;
                themeApplier.apply();
                return;
            case 15:
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.target;
                final Exception exc = (Exception) this.argument;
                ThreadPoolExecutor threadPoolExecutor2 = ThemeDetailActivity.executor;
                // Clears the applying state, hides the progress view and re-enables the apply
                // button, then shows the exception message in a toast.
                themeDetailActivity.applying = false;
                themeDetailActivity.progressView.setVisibility(8);
                themeDetailActivity.applyButton.setEnabled(true);
                ToastUtils.fromText(themeDetailActivity, themeDetailActivity.getString(R.string.error_applying_theme, exc.getMessage()), 0).show();
                return;
            case 14:
                ThemeDetailActivity themeDetailActivity2 = (ThemeDetailActivity) this.target;
                File file5 = (File) this.argument;
                ThreadPoolExecutor threadPoolExecutor3 = ThemeDetailActivity.executor;
                themeDetailActivity2.applyTheme(file5);
                return;
            case 13:
                // Cases 13 and 12 pass an event with its bundle, or a user property name and
                // value, to Analytics.
                Analytics.logEvent((String) this.target, (Bundle) this.argument);
                return;
            case 12:
                Analytics.setUserProperty((String) this.target, (String) this.argument);
                return;
            case 11:
                final WidgetHolder iconSet = (WidgetHolder) this.target;
                final WidgetState widgetState = (WidgetState) this.argument;
                CameraPreviewController cameraPreviewController = iconSet.controller;
                // Repeating starts only if the controller's session is still this state, so a
                // state left over from an earlier session is ignored.
                if (cameraPreviewController.session == widgetState) {
                    cameraPreviewController.startRepeating(widgetState);
                    return;
                }
                return;
            case 10:
                WidgetState widgetState2 = (WidgetState) this.target;
                CameraSessionTask updater = (CameraSessionTask) this.argument;
                // The updater runs only on an open state that already has both a request builder
                // and a capture session.
                if (!widgetState2.closed && widgetState2.requestBuilder != null && widgetState2.captureSession != null) {
                    updater.update(widgetState2);
                    return;
                }
                return;
            case 9:
                SearchWidgetHolder iconSet2 = (SearchWidgetHolder) this.target;
                TransitionCallback hostActivity = (TransitionCallback) this.argument;
                View view2 = iconSet2.anchorView;
                Bundle bundle = null;
                try {
                    // A scale-up animation from the anchor view's full bounds. If building the
                    // options throws a RuntimeException, start runs with a null bundle.
                    bundle = ActivityOptions.makeScaleUpAnimation(view2, 0, 0, view2.getWidth(), view2.getHeight()).toBundle();
                } catch (RuntimeException unused3) {
                }
                // The holder is kept only through a weak reference, so this static field does not
                // keep it reachable.
                SearchWidgetHolder.lastHolder = new WeakReference<>(iconSet2);
                hostActivity.start(bundle);
                // FocusSwellTask type 1 follows 900 ms after the start.
                view2.postDelayed(new FocusSwellTask(iconSet2, (byte) 1), 900L);
                return;
            case 8:
                JsonListStore store = (JsonListStore) this.target;
                JSONObject jSONObject = (JSONObject) this.argument;
                JSONArray jSONArray = (JSONArray) store.items;
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Matching is by identity, not JSON equality, and only the first matching
                    // entry is removed; save and the list notification run whether or not a match
                    // was found.
                    if (jSONArray.optJSONObject(i) == jSONObject) {
                        jSONArray.remove(i);
                        store.save();
                        store.notifyChanged("list");
                        return;
                    }
                }
                store.save();
                store.notifyChanged("list");
                return;
            case 7:
                final SpinDialog spinDialog = (SpinDialog) this.target;
                Context context4 = (Context) this.argument;
                // Only the dialog that AdIdProvider still returns is updated, so a dialog that has
                // since been replaced gets no error; lastCheckTime is reset to 0 only in that
                // case.
                if (spinDialog == AdIdProvider.getSpinDialog()) {
                    AdIdProvider.lastCheckTime = 0L;
                    ToastUtils.fromResource(context4, R.string.error_invalid_advertising_id, 1).show();
                    spinDialog.setLoading(false);
                    spinDialog.setError(context4.getString(R.string.invalid_advertising_id));
                    return;
                }
                return;
            case 6:
                SlotState behavior = (SlotState) this.target;
                SlotHolder payload = (SlotHolder) this.argument;
                // pending and the slot's owner are cleared even when the task was cancelled; only
                // onReady is skipped then.
                behavior.pending = false;
                payload.slot.owner = null;
                if (!behavior.cancelled) {
                    ((SlotCallback) behavior.callback).onReady();
                    return;
                }
                return;
            case 5:
                ((TypefaceTarget) this.target).setTypeface((Typeface) this.argument);
                return;
            case 4:
                PreloadTask preloadTask = (PreloadTask) this.target;
                final CountDownLatch latch = (CountDownLatch) this.argument;
                try {
                    EventContext imageRequestBuilder = preloadTask.requestHolder;
                    EventPriority priority = EventPriority.HIGHEST;
                    // The request is raised to HIGHEST priority before upload. Any Exception is
                    // swallowed, so the countDown below is reached and a thread waiting on the
                    // latch is released.
                    EventContext request = imageRequestBuilder.withPriority(priority);
                    TransportUploader.getInstance().upload(request, 1);
                } catch (Exception unused4) {
                }
                latch.countDown();
                return;
            case 3:
                RecorderSheet recorderSheet = (RecorderSheet) this.target;
                File file6 = (File) this.argument;
                // If the file being deleted is the one loaded in the player, the player is
                // released first.
                if (file6.equals(recorderSheet.currentFile)) {
                    recorderSheet.releasePlayer();
                }
                file6.delete();
                // The stored entry keyed by len: plus the file name is removed along with the
                // file, then the list is rebuilt.
                recorderSheet.prefs.edit().remove("len:" + file6.getName()).apply();
                recorderSheet.refreshList();
                return;
            case 2:
                ExecutionListeners registry = (ExecutionListeners) this.target;
                ChangeEvent event = (ChangeEvent) this.argument;
                // All listeners are called while registry.lock is held, so another thread changing
                // the listeners under the same lock waits until the loop ends; each listener gets
                // the event with false.
                synchronized (registry.lock) {
                    ArrayList arrayList = registry.listeners;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((ChangeListener) arrayList.get(i2)).onExecuted(event, false);
                    }
                }
                return;
            case 1:
                final Activity activity3 = (Activity) this.target;
                final NetworkLoader loader = (NetworkLoader) this.argument;
                try {
                    // subscribed turns false only when both the subscription list and the purchase
                    // list are empty; a RuntimeException from either lookup is logged and leaves
                    // it true.
                    if (FileExplorerApp.getInstance().subscriptionDao().getSubscriptions().isEmpty() && FileExplorerApp.getInstance().purchaseDao().getPurchases().isEmpty()) {
                        subscribed = false;
                    }
                } catch (RuntimeException e4) {
                    Log2.error("ProFeature", e4);
                }
                // ActivityFlagTask type 3 delivers the activity, the loader and the result on the
                // UI thread.
                activity3.runOnUiThread(new ActivityFlagTask((byte) 3, activity3, loader, subscribed));
                return;
            case 0:
                PlayerProfileActivity profileActivity = (PlayerProfileActivity) this.target;
                byte[] photoBytes = (byte[]) this.argument;
                ExecutorService profileExecutor = PlayerProfileActivity.executor;
                // Nothing happens once the profile activity is finishing or destroyed.
                if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                    // A null photo clears uploading and shows the invalid-photo message. Otherwise
                    // the bytes and the application context go to OnlineClient, with
                    // ActivityStarter type 0 as the callback.
                    if (photoBytes == null) {
                        profileActivity.uploading = false;
                        profileActivity.showMessage(profileActivity.getString(R.string.lb_photo_invalid));
                    } else {
                        ActivityStarter callback = new ActivityStarter(profileActivity, (byte) 0);
                        ExecutorService backgroundExecutor = OnlineClient.executor;
                        Context profileContext = profileActivity.getApplicationContext();
                        OnlineClient.execute(callback, new ActionCallbackHolder(photoBytes, profileContext, (byte) 20));
                    }
                }
                return;
            default:
                Context context5 = (Context) this.target;
                JSONObject jSONObject2 = (JSONObject) this.argument;
                // optLong yields 0 when the record has no id; reminders for that id are cancelled
                // before any new ones are scheduled.
                long optLong = jSONObject2.optLong("id");
                ReminderScheduler.cancelReminders(context5, optLong);
                LocalDate warrantyDate = ReminderScheduler.parseWarrantyDate(jSONObject2);
                // A record for which no warranty date is returned only has its reminders
                // cancelled.
                if (warrantyDate != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    int[] iArr2 = {30, 7};
                    for (int i4 = 0; i4 < 2; i4++) {
                        int daysBefore = iArr2[i4];
                        // Each reminder falls at 09:00 in the system time zone, 30 days and then 7
                        // days before the warranty date, and is scheduled only if that moment is
                        // still in the future. For a warranty ending 20 days from now, only the
                        // 7-day reminder is set.
                        long epochMilli = warrantyDate.minusDays(daysBefore).atTime(LocalTime.of(9, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                        if (epochMilli > currentTimeMillis) {
                            // The key combines the record id and the day count, so each record
                            // gets separate 30-day and 7-day entries.
                            AppReminders.schedule(context5, "warranty:" + optLong + ":" + daysBefore, epochMilli, 0L, context5.getString(R.string.ap_warranty_reminder_title), context5.getString(R.string.ap_warranty_reminder_text, jSONObject2.optString("name"), TodoStorage.formatDate(warrantyDate), Integer.valueOf(daysBefore)), ReminderType.WARRANTY);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
