package com.calroro.maclauncher;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import com.calroro.maclauncher.DB.AppDatabase;
import com.calroro.maclauncher.activity.FakeLauncher;
import com.calroro.maclauncher.activity.IntroActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AdEligibility;
import unnamed.AppIdleHandler;
import unnamed.BillingStore;
import unnamed.AppOpenAdManager;
import unnamed.BatchRunnable;
import unnamed.CacheDirSupplier;
import unnamed.CompletionCallback;
import unnamed.ConfigApplier;
import unnamed.ConfigListener;
import unnamed.ConfigReader;
import unnamed.ConfigSnapshot;
import unnamed.ConfigState;
import unnamed.CoroutineLaunchers;
import unnamed.DatabaseMigration;
import unnamed.DatabaseMigrationTask;
import unnamed.ExecutorHolder;
import unnamed.FirebaseAppProvider;
import unnamed.NotificationSettings;
import unnamed.PendingTask;
import unnamed.StartupJob;
import unnamed.SuccessContinuationListener;
import unnamed.TopicSubscribeCallback;
import unnamed.TopicSubscribeStep;

/**
 * Application-wide state holder: it keeps the singleton instance, the shared database and request
 * scheduler, and the foreground flags that decide when an app-open ad is shown or loaded.
 */
public class FileExplorerApp extends Application implements Application.ActivityLifecycleCallbacks,
        DefaultLifecycleObserver {
    public static volatile boolean flushing = false;
    public static final ArrayList pendingEvents = new ArrayList<>();

    /**
     * Returns the shared Room database instance, lazily initializing it.
     *
     * Synchronizes on the database class and builds the DB with its migrations if it is not already initialized or open.
     *
     * @return the initialized {@link AppDatabase} instance
     */
    public static AppDatabase getDatabase() {
        // This method reads the static instance rather than taking a context, so it must not run
        // before onCreate has assigned it. A closed database is rebuilt here, not reused.
        if (database == null || !database.isOpen()) {
            synchronized (AppDatabase.class) {
                if (database == null || !database.isOpen()) {
                    RoomDatabase.Builder<AppDatabase> builder = Room
                            .databaseBuilder(instance, AppDatabase.class, "app_database");
                    builder.addMigrations(fastRetryPolicy, defaultRetryPolicy, slowRetryPolicy);
                    database = (AppDatabase) builder.build();
                }
            }
        }
        return database;
    }

    public AppOpenAdManager adManager;
    public WeakReference<Activity> currentActivityRef;
    public static FileExplorerApp instance;
    public static Bitmap cachedBitmap;

    /**
     * Set when one of the app's own secondary activities is paused; cleared when an activity stops.
     */
    public static boolean inExternalActivity = false;

    /**
     * Whether the app had already been started before the latest foreground event; cleared on stop.
     */
    public static boolean wasInForeground = false;

    public long firstLaunchTime = 0;
    /**
     * 46 is the char code of '.', so the prefix keeps the trailing dot, e.g.
     * "com.calroro.maclauncher.FileExplorerApp" gives "com.calroro.maclauncher.". Activities whose
     * class name does not start with it count as outside the app.
     */
    public static final String packagePrefix = FileExplorerApp.class.getName().substring(0, FileExplorerApp.class.getName().lastIndexOf(46) + 1);
    // Database migrations 2->3, 1->2 and 3->4
    public static final DatabaseMigration defaultRetryPolicy = new DatabaseMigration(2, 3, (byte) 10);
    public static final DatabaseMigration fastRetryPolicy = new DatabaseMigration(1, 2, (byte) 11);
    public static final DatabaseMigration slowRetryPolicy = new DatabaseMigration(3, 4, (byte) 12);

    // Room database instance
    public static AppDatabase database;

    // Request queue, created lazily
    public RequestQueue imageLoader;

    /**
     * Retrieves the singleton instance of the FileExplorerApp application.
     *
     * @return the singleton FileExplorerApp instance
     */
    public static synchronized FileExplorerApp getInstance() {
        return instance;
    }

    /** The user's subscriptions as billing keeps them (the billing stand-in: none). */
    public final BillingStore subscriptionDao() {
        return BillingStore.instance;
    }

    /** The user's in-app purchases as billing keeps them (the billing stand-in: none). */
    public final BillingStore purchaseDao() {
        return BillingStore.instance;
    }

    /**
     * Initializes the Room database if it has not already been created.
     *
     * Builds the application-wide singleton instance with its migrations when `database` is null.
     *
     * @param context application or activity context used to build the database
     */
    public static void initDatabase(Context context) {
        // This path only checks for null, so unlike getDatabase it never replaces a database that
        // has been closed.
        if (database == null) {
            RoomDatabase.Builder<AppDatabase> builder = Room
                    .databaseBuilder(context, AppDatabase.class, "app_database");
            builder.addMigrations(fastRetryPolicy, defaultRetryPolicy, slowRetryPolicy);
            database = (AppDatabase) builder.build();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (ConfigState.initialized.get()) {
            ConfigSnapshot snapshot = ConfigReader.read(this);
            // The comparison is by reference, so any snapshot object that differs from the stored
            // one is treated as a change and reapplied.
            if (snapshot != ConfigState.snapshot) {
                ConfigState.snapshot = snapshot;
                Context applicationContext = getApplicationContext();
                ConfigApplier.apply(applicationContext);
            }
        }
    }

    /**
     * Uptime timestamp (in milliseconds) of the last observed foreground event.
     */
    public static volatile long lastForegroundTime = 0;

    /**
     * Schedules a one-time ad preload.
     *
     * <p>Sets firstLaunchTime if unset, computes how much time has elapsed since the last foreground,
     * and chooses one of two strategies:
     * - If the last foreground was less than two seconds ago and the app is still within its first
     * 30 seconds, the check is posted again on the main thread after the remaining delay.
     * - Otherwise, an idle handler is registered so the preload occurs when the message queue
     * becomes idle.</p>
     */
    public final void scheduleAdPreload() {
        long time = SystemClock.uptimeMillis();
        // Zero means unset. The first call fixes the start of the 30-second window, and onCreate
        // makes that first call about 4 seconds after launch.
        if (firstLaunchTime == 0) firstLaunchTime = time;

        long timeSinceForeground = time - lastForegroundTime;
        // Example: a foreground event 500 ms ago, 10 s into the window, reposts after 1500 ms.
        // Once 30 s have passed since the first call, the idle handler is always used, however
        // recent the foreground event.
        if (timeSinceForeground < 2000L && (time - firstLaunchTime < 30000L)) {
            // Too soon after coming to the foreground: try again later
            new Handler(Looper.getMainLooper()).postDelayed(
                    this::scheduleAdPreload, 2000L - timeSinceForeground);
        } else {
            // Normal path: use idle handler
            Looper.myQueue().addIdleHandler(new AppIdleHandler(this, (byte) 0));
        }

    }

    /**
     * Returns the application's request queue, lazily initializing it on first use.
     *
     * <p>The queue uses a disk cache backed by an access-ordered LinkedHashMap and
     * starts its cache dispatcher and network dispatcher threads.</p>
     *
     * @return the initialized request queue
     */
    public final RequestQueue getImageLoader() {
        RequestQueue imageLoader = this.imageLoader;
        if (imageLoader == null) {
            Context context = getApplicationContext(); // safe, application context
            HurlStack httpStack = new HurlStack();
            BasicNetwork imageDownloader = new BasicNetwork(httpStack);

            CacheDirSupplier cacheDirSupplier = new CacheDirSupplier(context.getApplicationContext());
            // Volley's disk cache keeps its entries in an access-ordered LinkedHashMap (LRU).
            DiskBasedCache diskCache = new DiskBasedCache(cacheDirSupplier);

            imageLoader = new RequestQueue(diskCache, imageDownloader);

            // start() stops any running dispatchers, then starts the cache dispatcher and the
            // network dispatchers; their number is the queue's default thread pool size. All of
            // them share one network queue, cache and delivery.
            imageLoader.start();

            // The field is assigned only after all threads have started, so later calls reuse this
            // queue instead of starting more threads.
            this.imageLoader = imageLoader;
        }
        return imageLoader;
    }

    /**
     * The same request queue as {@link #getImageLoader()}, under the name the store and
     * wallpaper screens call.
     */
    public final RequestQueue getRequestQueue() {
        return getImageLoader();
    }

    /**
     * Application startup initializer for FileExplorerApp.
     *
     * <p>Performs core setup of the application: stores the singleton instance, initializes
     * the ad manager and lifecycle handling, the database and its migrations, starts necessary
     * background work, registers the notification channel and topics, and schedules ad preload.</p>
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // This must come first, because getDatabase further down reads the static instance.
        instance = this;

        // The ad manager is created before the callbacks are registered, because onActivityStarted
        // dereferences it.
        adManager = new AppOpenAdManager(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(this);

        initDatabase(this);

        ConfigState.listener = new ConfigListener((byte) 20);
        CoroutineLaunchers.launch(ConfigState.scope, null, null, new StartupJob(this, null, (byte) 6), 3);

        // Named rather than referenced: the service is not in the build yet.
        NotificationSettings.serviceComponent = new ComponentName(this, "com.calroro.maclauncher.notifications.NotificationService");
        // From API 28 one WebView data directory cannot be shared between processes. Each non-main
        // process therefore gets its process name as a suffix, and this has to happen before any
        // WebView is used in that process.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        File oldDb = new File(getDatabasePath("Application.db").getAbsolutePath());
        // The old file is copied on a background thread and only when it exists. By then
        // initDatabase has already built the new database, so getDatabase returns that same
        // instance.
        if (oldDb.exists()) {
            AppDatabase newDb = FileExplorerApp.getDatabase();
            new Thread(new DatabaseMigrationTask(this, this, newDb)).start();
        } else {
            android.util.Log.d("FileExplorerApp", "No old database found. Skipping migration.");
        }

        // Schedule the ad preload after a delay
        new Handler(Looper.getMainLooper()).postDelayed(
                this::scheduleAdPreload, 4000
        );
        // Notification channel
        try {
            // Failures are logged and swallowed so startup continues without the channel. Creating
            // a channel that already exists does not reset the user's settings for it.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                NotificationChannel channel = new NotificationChannel(
                        "app_ads_channel",
                        "App Ads Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                nm.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            android.util.Log.e("FileExplorerApp", "Failed to create notification channel", e);
        }

        // FCM subscriptions
        try {
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefaultApp());
            }
            PendingTask subscriberTask = messaging.i;
            TopicSubscribeStep subscribeStep = new TopicSubscribeStep((byte) 4);
            PendingTask subscribeResult = new PendingTask();
            SuccessContinuationListener listener = new SuccessContinuationListener(
                    ExecutorHolder.mainThread, subscribeStep, subscribeResult);
            // After adding the listener, the queue is flushed, so the subscribe step still runs if
            // the task has already completed. Exceptions are logged, so FCM setup never aborts
            // onCreate.
            subscriberTask.listenerQueue.add(listener);
            subscriberTask.flushIfComplete();
            subscribeResult.addListener(new CompletionCallback((byte) 24));
            // The app_ads subscription's outcome is logged (TopicSubscribeCallback).
            subscribeResult.addOnCompleteListener(new TopicSubscribeCallback(true));
        } catch (Exception e) {
            android.util.Log.e("FileExplorerApp", "Failed to subscribe to topics", e);
        }
    }

    /**
     * Marks pending events as flushed and hands a copy of the queued events to the main thread.
     *
     * <p>If there are no pending events the method returns immediately.</p>
     */
    public static void flushPendingEvents() {
        ArrayList eventsToFlush;
        synchronized (pendingEvents) {
            // The copy and clear happen under the lock, so events added afterwards go into the
            // emptied list and are never delivered twice. The flag is set even when there is
            // nothing to flush.
            flushing = true;
            eventsToFlush = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }

        if (eventsToFlush.isEmpty()) return;

        // The batch is a snapshot, so the main thread works on it without holding the lock.
        new Handler(Looper.getMainLooper()).post(new BatchRunnable(eventsToFlush, (byte) 11));
    }

    /**
     * Runs the task once the pending events are flushed (the ad SDK is ready): queued until then,
     * posted to the main thread after.
     */
    public static void runWhenReady(Runnable task) {
        synchronized (pendingEvents) {
            if (!flushing) {
                pendingEvents.add(task);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Drops a task still waiting in the queue of runWhenReady; one already posted runs. */
    public static void cancel(Runnable task) {
        synchronized (pendingEvents) {
            pendingEvents.remove(task);
        }
    }

    /** Uptime of the user's last touch in the launcher. */
    public static volatile long lastInteraction;

    /** Set each time the app comes to the foreground: the home screen may then ask for a rating. */
    public static volatile boolean ratingDue;

    // App open ad lifecycle
    public static boolean appStarted = false;

    /**
     * Lifecycle callback invoked when the process moves to the started state, used to show or load an app-open ad on foreground.
     *
     * <p>Updates the global `appStarted` flag. When there is a current activity, either records the previous
     * started state (if the ad interval is zero) or, when ads are not paused and the activity is eligible,
     * shows an available ad once the counter has reached its limit, or loads one when it is one short of it.
     *
     * @param owner the lifecycle owner for the host process (unused)
     */
    @Override
    public final void onStart(LifecycleOwner owner) {
        // appStarted is never reset in this class. The captured value is therefore false only on
        // the first process start and true on every later one.
        boolean wasInForegroundBefore = appStarted; // Check before setting
        appStarted = true;
        ratingDue = true;
        try {
            Activity activity = (currentActivityRef != null) ? currentActivityRef.get() : null;
            if (activity == null) return;
            // An interval of 0 turns off app-open ads here; only the previous started state is
            // recorded.
            if (MainActivity.adInterval == 0) {
                wasInForeground = wasInForegroundBefore;
                return;
            }
            if (!MainActivity.adsPaused && AdEligibility.canShowAd(activity)) {
                // Example with limit 5: a counter of 5 or more with a loaded ad shows it. A
                // counter of 4, or 5 or more with no ad ready, loads one instead.
                if (MainActivity.adCounter >= MainActivity.adCountLimit && adManager.isAdAvailable()) {
                    adManager.showAdIfAvailable(activity); // show app open ad
                } else if (MainActivity.adCounter >= MainActivity.adCountLimit - 1) {
                    adManager.loadAd(activity); // load the next ad
                }
            }
        } catch (Exception e) {
            // The exception is caught so that an ad failure cannot break lifecycle dispatch.
            android.util.Log.e("FileExplorerApp", "App open ad on coming to the foreground", e);
        }
    }

    /**
     * Lifecycle hook invoked when the host process stops.
     *
     * <p>Clears the {@code wasInForeground} flag.
     *
     * @param owner the lifecycle owner representing the process
     */
    @Override
    public final void onStop(LifecycleOwner owner) {
        wasInForeground = false;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The shim activity is finished when it lacks a non-null "targetPackageName" extra or is
        // being recreated from saved state. Any error also leads to a finish attempt, and a
        // failure of that attempt is ignored.
        if (activity != null && activity.getClass().getName().contains("HsdpShimActivity")) {
            boolean shouldKill = false;
            try {
                Intent intent = activity.getIntent();
                if (intent == null || !intent.hasExtra("targetPackageName") || intent.getStringExtra("targetPackageName") == null) {
                    shouldKill = true;
                }
                if (savedInstanceState != null || shouldKill) {
                    activity.finish();
                }
            } catch (Throwable e) {
                android.util.Log.e("FileExplorerApp", "Error safeguarding HsdpShimActivity", e);
                try {
                    activity.finish();
                } catch (Throwable fw) {}
            }
        }
    }

    /**
     * Called when an Activity is paused.
     *
     * <p>Sets `inExternalActivity` when the paused Activity belongs to the app's package (based on
     * `packagePrefix`) but is not one of `MainActivity`, `SplashActivity`, `IntroActivity` or
     * `FakeLauncher`.</p>
     *
     * @param activity the Activity that was paused
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        // The flag is overwritten on every pause. Pausing MainActivity, SplashActivity,
        // IntroActivity, FakeLauncher or an activity outside the package sets it back to false.
        boolean isFromApp = activity.getClass().getName().startsWith(packagePrefix);
        inExternalActivity = isFromApp
                && !(activity instanceof MainActivity)
                && !(activity instanceof SplashActivity)
                && !(activity instanceof IntroActivity)
                && !(activity instanceof FakeLauncher);
    }
    @Override public final void onActivityDestroyed(Activity activity) {}
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public final void onActivityStarted(Activity activity) {
        // Update current activity reference
        if (!adManager.isShowingAd) {
            currentActivityRef = new WeakReference<>(activity);
        }
    }
    @Override public final void onActivityStopped(Activity activity) {
        inExternalActivity = false;
    }
}
