/*
 * Bundles two untyped payloads and a tag byte behind many single-method callback interfaces. Each
 * callback casts first and second to the types it expects, so the constructor arguments must match
 * the method that will be invoked, or a ClassCastException follows. Callbacks with several uses
 * switch on the tag, and the rest ignore it. The work ranges from loading stored events with their
 * metadata, consent status and app icons to remote-config fetch bookkeeping, a streaming
 * connection attempt, messaging token requests, folder popups, tracing and animator cancellation.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaggedDispatcher implements IntentHandler, RefreshSource, DatabaseFunction, ConsentLoader.SuccessListener, IconSource, LongPressListener, ResultHandler, CallbackToFutureAdapter.Resolver, DualEventListener, GuardedSection, AppOpener, SdkInfoResolver, CacheUpdater, CancellationSignal.OnCancelListener {
   /**
    * Chooses the branch in callbacks that serve several uses; single-purpose callbacks never read
    * it.
    */
   public final byte tag;
   /**
    * Both payloads are untyped; what each holds depends entirely on which callback the instance is
    * built for.
    */
   public final Object first;
   public final Object second;

   public TaggedDispatcher(Object first, Object second, byte tag) {
      this.tag = tag;
      this.first = first;
      this.second = second;
   }

   /**
    * Ignores the task and passes the stored intent to the stored messaging service.
    */
   @Override
   public void handleIntent(PendingTask task) {
      ((FirebaseMessagingService)this.first).handleIntent((Intent)this.second);
   }

   @Override
   public boolean refreshIfStale() {
      RefreshState tracker = (RefreshState)this.first;
      RefreshConfig interval = (RefreshConfig)this.second;
      boolean finished = tracker.done;
      // Once done is true, later calls return it at once without touching the tracker or the
      // interval.
      if (!finished) {
         tracker.reset();
         // The interval's lastTime is advanced first and reused as the start of the window checked
         // against the tracker's threshold.
         long start = interval.lastTime = RefreshConfig.computeNext(tracker.baseTime, interval.lastTime);
         // done becomes true only when the check fails, and the result is cached for the next
         // call.
         return tracker.done = !tracker.check(tracker.threshold, start + interval.interval);
      }

      return finished;
   }

   @Override
   public Object apply(Object input) {
      EventStore store = (EventStore)this.first;
      EventContext context = (EventContext)this.second;
      SQLiteDatabase database = (SQLiteDatabase)input;
      StoreConfig config = store.config;
      // The context's own priority fills the batch first, up to loadBatchSize events.
      ArrayList events = store.loadEvents(database, context, config.loadBatchSize);

      // Other priorities follow in declaration order, each limited to the room left; e.g. a batch
      // size of 100 with 70 loaded allows 30 more, and the loop stops as soon as nothing remains.
      for(EventPriority priority : EventPriority.values()) {
         if (priority != context.priority) {
            int remaining = config.loadBatchSize - events.size();
            if (remaining <= 0) {
               break;
            }

            events.addAll(store.loadEvents(database, context.withPriority(priority), remaining));
         }
      }

      HashMap metadata = new HashMap();
      // One query fetches metadata for every loaded event; ids 3, 7 and 9 yield the selection
      // event_id IN (3,7,9), with commas only between ids.
      StringBuilder selection = new StringBuilder("event_id IN (");

      for(int i = 0; i < events.size(); ++i) {
         selection.append(((PersistedEvent)events.get(i)).id);
         if (i < events.size() - 1) {
            selection.append(',');
         }
      }

      selection.append(')');
      Cursor cursor = database.query(
         "event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null
      );

      try {
         while(cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // Rows are grouped by event id into sets created the first time each id appears.
            Set entries = (Set)metadata.get(eventId);
            if (entries == null) {
               entries = new HashSet();
               metadata.put(eventId, entries);
            }

            entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
         }
      } finally {
         // The cursor is closed in finally, so it is released even when reading a row throws.
         cursor.close();
      }

      // Events are replaced in place through the iterator, keeping list order; those with no
      // metadata rows stay as loaded.
      ListIterator iterator = events.listIterator();

      while(iterator.hasNext()) {
         PersistedEvent event = (PersistedEvent)iterator.next();
         long eventId = event.id;
         if (!metadata.containsKey(eventId)) {
            continue;
         }

         EventBuilder builder = event.event.toBuilder();

         for(MetadataEntry entry : (Set<MetadataEntry>)metadata.get(eventId)) {
            builder.addMetadata(entry.name, entry.value);
         }

         // The rebuilt event keeps its id and context and gains every name and value found for it.
         iterator.set(new PersistedEvent(eventId, event.context, builder.build()));
      }

      return events;
   }

   @Override
   public void onConsentInfoUpdateSuccess() {
      NavKeysDialog holder = (NavKeysDialog)this.first;
      ConsentLoader state = (ConsentLoader)this.second;
      boolean updated;
      // Only the flag is read under the loader's lock; the preference lookup below works on the
      // copied value.
      synchronized(state.lock) {
         updated = state.updated;
      }

      int status;
      // Before any update the status counts as unknown (1); afterwards the stored string maps
      // UNKNOWN to 1, NOT_REQUIRED to 2 and REQUIRED to 3, while a null or any other string is
      // reported and becomes 0.
      if (updated) {
         String value = state.preferences.getString("privacy_options_requirement_status", "UNKNOWN");
         if (value != null) {
            if (value.equals("UNKNOWN")) {
               status = 1;
            } else if (value.equals("NOT_REQUIRED")) {
               status = 2;
            } else if (value.equals("REQUIRED")) {
               status = 3;
            } else {
               Logger2.fail("No enum constant com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus.".concat(value));
               status = 0;
            }
         } else {
            Logger2.illegalState("Name is null");
            status = 0;
         }
      } else {
         status = 1;
      }

      boolean required = status == 3;

      LauncherSettingsActivity settings = holder.activity;
      // Only REQUIRED creates a new consent request, fetches the consent manager and shows the
      // consent entry, if the layout contains it.
      if (required) {
         settings.consentRequest = new ConsentRequest();
         settings.consentManager = ConsentLoader.getInstance(settings.activity);
         View consentView = (TextView)settings.findViewById(R.id.tv_consent);
         if (consentView != null) {
            consentView.setVisibility(0);
         }
      }
   }

   @Override
   public Drawable loadAppIcon() {
      byte tag = this.tag;
      Object second = this.second;
      Object first = this.first;
      // Tag 0 loads an app-list icon; every other tag loads a themed drawable resource.
      switch(tag) {
         case 0: {
            AppsListHolder adapter = (AppsListHolder)first;
            AppDetail detail = (AppDetail)second;
            AppsListActivity activity = adapter.activity;

            try {
               // For the current user the lookups run in order: a dedicated calendar loader for
               // one package, then the named activity's icon, then the application icon, each
               // falling through only when it yields nothing.
               if (detail.isCurrentUser) {
                  if ("com.google.android.calendar".equals(detail.pkg)) {
                     Drawable calendarIcon = CalendarIconLoader.getIcon(activity, detail.activityInfoName);
                     if (calendarIcon != null) {
                        // Every icon returned from this branch is converted to a bitmap drawable.
                        return LauncherUtils.drawableToBitmapDrawable(activity, calendarIcon, true);
                     }
                  }

                  String activityInfoName = detail.activityInfoName;
                  if (activityInfoName != null && !activityInfoName.isEmpty()) {
                     PackageItemInfo info = LauncherUtils.getActivityInfo(activity, detail.pkg, detail.activityInfoName);
                     if (info != null) {
                        return LauncherUtils.drawableToBitmapDrawable(activity, info.loadIcon(activity.getPackageManager()), true);
                     }
                  }

                  return LauncherUtils.drawableToBitmapDrawable(activity, activity.getPackageManager().getApplicationIcon(detail.pkg), true);
               }

               // Other profiles go through LauncherApps with the user handle stored for the item's
               // user id; the first launchable activity's badged icon is used, density 0 meaning
               // the default.
               LauncherApps launcherApps = (LauncherApps)activity.getSystemService("launcherapps");
               UserHandleInfo profile = (UserHandleInfo)adapter.userHandles.get(detail.userId);
               if (launcherApps != null && profile != null) {
                  List<LauncherActivityInfo> activityList = launcherApps.getActivityList(detail.pkg, profile.getUserHandle());
                  if (activityList != null && !activityList.isEmpty() && activityList.get(0) != null) {
                     return LauncherUtils.drawableToBitmapDrawable(activity, activityList.get(0).getBadgedIcon(0), true);
                  }
               }
            } catch (Exception e) {
               // an icon that cannot be loaded yields no drawable
            }

            // Also reached when the profile or launcher service is unavailable or the activity
            // list is empty.
            return null;
         }
         default: {
            ThemeIconLoader loader = (ThemeIconLoader)first;
            IconSpec spec = (IconSpec)second;
            // Assumes the loader's context is a MainActivity and resolves the spec's drawable
            // resource through it.
            return ((MainActivity)loader.context).getDrawable(spec.drawableRes);
         }
      }
   }

   @Override
   public void dispatchEvent(AppEvent event) {
      DualEventListener primary = (DualEventListener)this.first;
      DualEventListener secondary = (DualEventListener)this.second;
      // The primary listener always runs first; if it throws, the secondary never sees the event.
      primary.dispatchEvent(event);
      secondary.dispatchEvent(event);
   }

   @Override
   public void onItemLongPress(FolderIconEntry event) {
      if (this.tag == 13) {
         // The icon picker's choice: the picker closes and the entry goes to its callback.
         ((android.app.Dialog) ((TypedHolder) this.first).secondary).dismiss();
         ((LongPressListener) this.second).onItemLongPress(event);
         return;
      }
      // Any other tag passes the pressed position as an action id, with the activity and item, to
      // a task run on the activity's background executor.
      MainActivity activity = (MainActivity)this.first;
      ViewItem item = (ViewItem)this.second;
      int actionId = event.position;
      TaskExecutor.execute(activity.backgroundExecutor, new DeferredTask(activity, item, actionId, (byte)3));
   }

   @Override
   public Object handleFetchResult(PendingTask task) {
      try {
         byte tag = this.tag;
         switch(tag) {
            // Records the fetch outcome under the store's lock: success writes status -1 plus the
            // fetch time, a ThrottledException writes 2, any other error 1, and a failure without
            // an exception writes nothing. The task is returned unchanged.
            case 3: {
               FetchCallback handler = (FetchCallback)this.first;
               Date fetchTime = (Date)this.second;
               if (task.isSuccessful()) {
                  FetchStatusStore metadata = handler.statusStore;
                  synchronized(metadata.lock) {
                     metadata.prefs.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                  }
               } else {
                  Exception error = task.getException();
                  if (error != null) {
                     boolean throttled = error instanceof ThrottledException;
                     FetchStatusStore metadata = handler.statusStore;
                     Object lock = metadata.lock;
                     if (throttled) {
                        synchronized(lock) {
                           metadata.prefs.edit().putInt("last_fetch_status", 2).apply();
                        }
                     } else {
                        synchronized(lock) {
                           metadata.prefs.edit().putInt("last_fetch_status", 1).apply();
                        }
                     }
                  }
               }

               return task;
            }
            case 4: {
               RealtimeConnector client = (RealtimeConnector)this.first;
               PendingTask connectionTask = (PendingTask)this.second;
               InputStream inputStream = null;
               InputStream errorStream = null;
               Integer responseCode = null;

               try {
                  // A failed connection task becomes an IOException so it takes the same path as
                  // network errors.
                  if (!connectionTask.isSuccessful()) {
                     throw new IOException(connectionTask.getException());
                  }

                  client.connection = (HttpURLConnection)connectionTask.getResult();
                  responseCode = client.connection.getResponseCode();
                  inputStream = client.connection.getInputStream();
                  errorStream = client.connection.getErrorStream();
                  // Only HTTP 200 sets state 8, dispatches success and starts a stream reader on
                  // the open connection.
                  if (responseCode == 200) {
                     synchronized(client) {
                        client.state = 8;
                     }

                     client.eventHandler.dispatch(0, FetchStatusStore.STATUS_SUCCESS);
                     (client.stream = client.createStream(client.connection)).start();
                  }
               } catch (IOException e) {
                  // When realtimeActive is already set the error only sets the state; otherwise it
                  // is logged and the finally block decides on a retry.
                  if (client.realtimeActive) {
                     synchronized(client) {
                        client.state = 8;
                     }
                  } else {
                     Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                  }
               } finally {
                  // Runs on every outcome: streams are closed and the retrying flag is cleared
                  // before the retry decision.
                  client.closeStreams(inputStream, errorStream);
                  synchronized(client) {
                     client.retrying = false;
                  }

                  boolean retry = true;
                  // Retry is off when realtimeActive is set or a known code is not retryable; a
                  // null code, meaning no response was read, keeps it on.
                  if (client.realtimeActive || responseCode != null && !RealtimeConnector.isRetryableCode(responseCode)) {
                     retry = false;
                  }

                  if (retry) {
                     // Each retry records the attempt time before scheduleRetry runs.
                     client.updateLastAttempt(new Date(System.currentTimeMillis()));
                  }

                  // A non-retry with a non-200 code reports an HTTP error and disconnects, using
                  // the server's error body as the message for 403; every other outcome, a 200
                  // response included, goes to scheduleRetry.
                  if (!retry && responseCode != null && responseCode.intValue() != 200) {
                     String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                     if (responseCode.intValue() == 403) {
                        message = RealtimeConnector.readErrorBody(client.connection.getErrorStream());
                     }

                     client.eventHandler.dispatch(2, new HttpErrorException(message, responseCode.intValue(), 0));
                     client.disconnect();
                  } else {
                     client.scheduleRetry();
                  }
               }

               // References to the finished connection and stream are dropped, and a completed
               // null task is returned.
               client.connection = null;
               client.stream = null;
               return TaskUtil.completed(null);
            }
            case 7: {
               MessagingTask listener = (MessagingTask)this.first;
               ExecutorService executor = (ExecutorService)this.second;
               PendingTask result;
               // A failed installation-id task passes through as a failed task, with a generic
               // ExecutionException when it carries no exception.
               if (!task.isSuccessful()) {
                  result = TaskUtil.failed(task.getException() != null ? task.getException()
                     : new ExecutionException(new RuntimeException("Unexpected Error")));
               } else {
                  String installationId = (String)task.getResult();
                  // The auth-token fetch continues on a new single-thread network executor with a
                  // tag-8 dispatcher holding the installation id, then its result is mapped on the
                  // given executor.
                  result = ((InstallationsClient)(InstallationsApi)listener.installations).fetchAuthToken()
                     .continueWith(Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io", (byte)2)),
                        new TaggedDispatcher(listener, installationId, (byte)8))
                     .onSuccessTask(executor, new StringTaskCallback(installationId, (byte)12));
               }

               return result;
            }
            case 8: {
               MessagingTask listener = (MessagingTask)this.first;
               String installationId = (String)this.second;
               FirebaseAppHandle app = listener.appHandle;
               PendingTask result;
               // Failure handling matches the tag-7 branch.
               if (!task.isSuccessful()) {
                  result = TaskUtil.failed(task.getException() != null ? task.getException()
                     : new ExecutionException(new RuntimeException("Unexpected Error")));
               } else {
                  String token = ((TokenResult)task.getResult()).token;
                  // ensureInitialized runs before the app options are read.
                  app.ensureInitialized();
                  AppOptions options = app.options;
                  String apiKey = options.apiKey;
                  app.ensureInitialized();
                  String appId = options.appId;
                  String senderId = SenderIds.forApp(app);
                  // The request carries sender id, app id, API key, installation id and the auth
                  // token.
                  TokenRequest request = new TokenRequest(senderId, appId, apiKey, installationId, token);
                  RequestSender client = listener.networkClient;
                  TaskRequestBuilder builder = TaskRequestBuilder.newBuilder();
                  builder.autoResolve = true;
                  builder.features = new ApiFeature[]{InstallationFeatures.DEFAULT};
                  builder.request = new SubscriptionCall(client, request);
                  builder.tag = '\u9859';
                  // Sends through the same network client that the call object wraps.
                  result = client.send(0, builder.build());
               }

               return result;
            }
            default: {
               // Any other tag removes the key from the deduplicator's pending requests under its
               // lock, on success and failure alike, and returns the task unchanged.
               RequestDeduplicator database = (RequestDeduplicator)this.first;
               String key = (String)this.second;
               synchronized(database) {
                  database.pendingRequests.remove(key);
               }

               return task;
            }
         }
      } catch (Throwable thrown) {
         // Checked and unchecked throwables alike are rethrown unwrapped.
         throw rethrow(thrown);
      }
   }

   @Override
   public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      Executor executor = (Executor)this.first;
      Callable callback = (Callable)this.second;
      // The flag is shared: cancelling the future sets it on the cancelling thread, and the task
      // run on the executor gets the same flag along with the completer and callable.
      AtomicBoolean cancelled = new AtomicBoolean(false);
      CancelFlagRunnable cancelFlag = new CancelFlagRunnable(cancelled, (byte)1);
      completer.addCancellationListener(cancelFlag, Runnable::run);

      executor.execute(new GuardedTaskRunnable(cancelled, completer, callback, (byte)1));
      // The returned object serves only as the future's debug label.
      return kotlin.Unit.INSTANCE;
   }

   @Override
   public Object runDeletion() {
      byte tag = this.tag;
      Object second = this.second;
      ServiceComponent component = (ServiceComponent)this.first;
      switch(tag) {
         case 21:
            Iterable ids = (Iterable)second;
            EventStore store = (EventStore)component.eventStore;
            // An empty id list issues no statement, so the IN clause is never built from nothing.
            if (ids.iterator().hasNext()) {
               String statement = "DELETE FROM events WHERE _id in ".concat(EventStore.toInClause(ids));
               store.getDatabase().compileStatement(statement).execute();
            }

            return null;
         default:
            // Any other tag records each map entry as a dropped-event count for its key, all with
            // the same drop reason.
            for(Map.Entry entry : (Set<Map.Entry>)((HashMap)second).entrySet()) {
               EventStore metricsStore = (EventStore)component.metricsStore;
               long count = ((Integer)entry.getValue()).intValue();
               String key = (String)entry.getKey();
               metricsStore.recordDroppedEvent(count, DropReason.INVALID_PAYLOD, key);
            }

            return null;
      }
   }

   public void onViewItemChanged(int value, boolean changed) {
      ViewItem item = (ViewItem)this.first;
      ShortcutCallback callback = (ShortcutCallback)this.second;
      // Only a changed value is persisted, on a new thread; the callback gets the flag at once
      // without waiting for the write.
      if (changed) {
         ViewItemDao database = FileExplorerApp.getDatabase().getViewItemDao();
         // The item id is narrowed to int for the update task.
         int itemId = (int)item.mID;
         (new Thread(new DesktopUpdateTask(database, itemId, value, (byte)1))).start();
      }

      callback.onResult(changed);
   }

   @Override
   public void showFolderPopup(ArrayList items) {
      HomeScreenView homeScreen = (HomeScreenView)this.first;
      String folderName = (String)this.second;
      Activity activity = homeScreen.getHostActivity();
      // Nothing happens when the host activity is missing, finishing or destroyed.
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
         if (items.isEmpty()) {
            // An empty folder shows a long toast with the folder name instead of a popup.
            ToastUtils.makeText(activity, activity.getString(R.string.folder_is_empty, folderName), 1).show();
         } else {
            homeScreen.closeFolder();
            homeScreen.dismissMenu();
            // Items convert one by one to desktop items, keeping their order.
            ArrayList<DesktopItem> desktopItems = new ArrayList<>(items.size());

            for(int i = 0; i < items.size(); ++i) {
               desktopItems.add(DesktopItem.fromViewItem((ViewItem)items.get(i)));
            }

            // The new folder is recorded on the home screen, and on the menu controller when
            // present, then added full-size (-1 is MATCH_PARENT) to the window's decor view.
            HomeFolderView folder = new HomeFolderView(homeScreen, homeScreen.reloadTask, activity, folderName);
            homeScreen.openFolder = folder;
            ((ViewGroup)activity.getWindow().getDecorView()).addView(folder, new ViewGroup.LayoutParams(-1, -1));
            DesktopActionController controller = homeScreen.menuController;
            if (controller != null) {
               controller.openFolder = folder;
            }

            folder.setItems(desktopItems);
            // The fade from 0 to 1 alpha and the scale from 0.92 to 1 run together over 250 ms.
            folder.setAlpha(0.0F);
            folder.animate().alpha(1.0F).setDuration(250L).setInterpolator(Interpolators.STANDARD).start();
            View folderView = folder.folderView;
            folderView.setScaleX(0.92F);
            folderView.setScaleY(0.92F);
            folderView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(250L).setInterpolator(Interpolators.STANDARD).start();
            Context host = folder.activity;
            MainActivity mainActivity;
            if (host instanceof MainActivity) {
               mainActivity = (MainActivity)host;
            } else {
               mainActivity = null;
            }

            if (mainActivity != null
               && !PreferenceHelper.getPreferences(host.getApplicationContext()).getBoolean("is_parallax_active", false)
               && !PreferenceHelper.getPreferences(host.getApplicationContext()).getBoolean("is_video_active", false)
               && !PreferenceHelper.getPreferences(host.getApplicationContext()).getBoolean("is_3d_active", false)) {
               PreferenceHelper.getPreferences(host.getApplicationContext()).getBoolean("isMotionEffectEnabled", false);
            }

            float motionFactor = mainActivity == null ? 1.0F : 0.0F;
            Context context = folder.getContext();
            // uiMode & 0x30 keeps the night-mode bits; 32 is night mode and gives theme 2,
            // anything else theme 1.
            int theme = (context.getResources().getConfiguration().uiMode & 0x30) == 32 ? 2 : 1;
            // Posted so the setup runs on the view's message queue after the current work
            // finishes.
            folderView.post(new DeferredTask(folderView, motionFactor, theme, null));
         }
      }
   }

   @Override
   public Object resolveSdkInfo(RequestContext container) {
      byte tag = this.tag;
      Object second = this.second;
      String name = (String)this.first;
      switch(tag) {
         // Tag 1 runs the delegate inside a trace section named by the first payload; endSection
         // in finally closes it even when the delegate throws.
         case 1: {
            TraceWrapper entry = (TraceWrapper)second;
            try {
               Trace.beginSection(name);
               return entry.delegate.invoke(container);
            } finally {
               Trace.endSection();
            }
         }
         default: {
            // Any other tag reads a version from the container's Context and pairs it with the
            // name.
            String version = ((VersionExtractor)second).extract((Context)container.get(Context.class));
            return new SdkInfo(name, version);
         }
      }
   }

   @Override
   public PendingTask updateCacheAndGet(Object result) {
      // Ignores the incoming result; the cache gets a completed task of the stored container under
      // its lock, and a separate completed task of it is returned.
      CacheHolder cache = (CacheHolder)this.first;
      CacheSource container = (CacheSource)this.second;
      synchronized(cache) {
         cache.cachedValue = TaskUtil.completed(container);
      }

      return TaskUtil.completed(container);
   }

   @Override
   public void onCancel() {
      Animator animator = (Animator)this.first;
      Object operation = this.second;
      // end() jumps the animator to its final values, and the log line is built only when verbose
      // logging (2) is enabled for that tag.
      animator.end();
      if (Log.isLoggable("FragmentManager", 2)) {
         Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
      }
   }

   // lets checked exceptions pass through methods that do not declare them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so the throwable is thrown unchanged; the RuntimeException return type only
      // lets callers write throw rethrow(...).
      throw (T)thrown;
   }
}
