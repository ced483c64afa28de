/*
 * Bundles many small callback interfaces into one class: each instance holds a target, a payload
 * and a kind byte, and each interface method casts target and payload to the types its behaviour
 * needs. Where a method serves several behaviours, kind picks the branch, and any kind not matched
 * falls to the default branch. The constructor arguments must match the method and kind the caller
 * will trigger, or the casts throw ClassCastException. Most branches read or update state owned by
 * the target, such as its preferences, views or task fields, rather than state of this object.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CancellationSignal;
import android.os.Trace;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.depth.DepthSettingsActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.util.MacFrostLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionCallbackHolder
        implements IndexListener, OptionListener, BoundsProvider,
        RefreshSource, IconSource, SeekBarListener,
        QueryListener, SdkInfoResolver, LongPressListener, LayoutCallback,
        AppOpener, CacheUpdater, ResultHandler,
        ResponseCallback, IntentHandler, TextListener,
        DualEventListener, JsonArrayCallback, PlaysHandler, CancellationSignal.OnCancelListener {

    // Selects which of the callback behaviours below this instance performs.
    public final byte kind;
    /**
     * Object the callback acts on; its expected runtime type depends on which interface method
     * runs and, for multi-branch methods, on kind.
     */
    public final Object target;
    /**
     * Second operand for the callback (an array, a view, a listener or a key string); its type is
     * fixed by the same method-and-kind pairing as target.
     */
    public final Object payload;

    /**
     * Stores the three values without checks, so a mismatched target or payload only fails later,
     * at the cast inside the triggered method.
     */
    public ActionCallbackHolder(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 7 copies the chosen string from the payload array into the target EditText; any other
     * kind updates an OptionSetting. In both cases index must be in range of the array it indexes.
     */
    @Override
    public void onIndexChosen(int index) {
        switch (kind) {
            case 7 -> ((EditText) target)
                    .setText(((String[]) payload)[index]);
            default -> {
                OptionSetting s = (OptionSetting) target;
                EditText row = (EditText) payload;
                // The index selects from the static OptionSetting.options table shared by all
                // settings, not from a per-instance list.
                s.selected = OptionSetting.options[index];
                row.setText(String.valueOf(s.selected));
                // apply runs only after selected and the row text are updated, so it sees the new
                // value.
                s.apply();
            }
        }
    }

    /**
     * Kind 6 stores the chosen string in the depth settings and redraws the preview; other kinds
     * persist the index as "d_colour" and then run the first payload Runnable.
     */
    @Override
    public void onOptionSelected(int index) {
        switch (kind) {
            case 6 -> {
                DepthSettingsActivity a = (DepthSettingsActivity) target;
                String[] values = (String[]) payload;
                a.settings.value = values[index];
                a.refreshPreview();
            }
            default -> {
                JsonListStore t = (JsonListStore) target;
                Runnable[] cbs = (Runnable[]) payload;
                // SharedPreferences.apply updates the in-memory map at once and writes to disk
                // later, so cbs[0] can already read the new index.
                t.prefs.edit().putInt("d_colour", index).apply();
                cbs[0].run();
            }
        }
    }

    /** Fills bounds with current screen coordinates of the view: [x0, y0, x1, y1]. */
    @Override
    public void fillScreenBounds(RectF bounds) {
        // The payload int[] is reused as the output buffer for getLocationOnScreen and needs at
        // least two slots. Example: a 50x60 view at (100, 200) yields bounds (100, 200, 150, 260).
        DesktopItemView self = (DesktopItemView) target;
        int[] o = (int[]) payload;
        self.getLocationOnScreen(o);
        bounds.set(o[0], o[1], o[0] + self.getWidth(), o[1] + self.getHeight());
    }

    /**
     * Does work only while state.done is false: it resets the state, derives the next time from
     * baseTime and the stored lastTime, and writes it back into config. done then becomes the
     * negation of check against threshold and interval plus next. Once done is true, later calls
     * return true without recomputing.
     */
    @Override
    public boolean refreshIfStale() {
        RefreshState state = (RefreshState) target;
        RefreshConfig config = (RefreshConfig) payload;
        if (!state.done) {
            state.reset();
            long base = state.baseTime;
            long storedLastTime = config.lastTime;

            long next = RefreshConfig.computeNext(base, storedLastTime);
            config.lastTime = next;
            long threshold = state.threshold;
            state.done = !state.check(threshold, config.interval + next);
        }
        return state.done;
    }

    /**
     * Tries icon sources in order: a custom icon for the package; then, for the current user, a
     * calendar-specific icon, the named activity's icon, and finally the application icon. Apps of
     * other users go through LauncherApps. All results are converted to bitmap drawables.
     */
    @Override
    public Drawable loadAppIcon() {
        AppsListHolder self = (AppsListHolder) target;
        AppDetail app = (AppDetail) payload;
        AppsListActivity activity = self.activity;
        try {
            if (AppIconResolver.hasCustomIcon(app.pkg)) return AppIconResolver.load(activity, app.pkg);
            if (app.isCurrentUser) {
                // Only the calendar package gets the loader icon; when the loader returns null,
                // the normal activity/application lookup below still runs.
                if ("com.google.android.calendar".equals(app.pkg)) {
                    Drawable d = CalendarIconLoader.getIcon(activity, app.activityInfoName);
                    if (d != null) return LauncherUtils.drawableToBitmapDrawable(activity, d, true);
                }
                if (app.activityInfoName != null && !app.activityInfoName.isEmpty()) {
                    PackageItemInfo info = LauncherUtils.getActivityInfo(activity, app.pkg, app.activityInfoName);
                    if (info != null) return LauncherUtils.drawableToBitmapDrawable(activity, info.loadIcon(activity.getPackageManager()), true);
                }
                return LauncherUtils.drawableToBitmapDrawable(activity, activity.getPackageManager().getApplicationIcon(app.pkg), true);
            }
            // For apps of another profile, the user handle comes from userHandles keyed by userId;
            // if the service or handle is missing, the method falls through and returns null.
            LauncherApps lac = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            UserHandleInfo uh = (UserHandleInfo) self.userHandles.get(app.userId);
            if (lac != null && uh != null) {
                List<LauncherActivityInfo> launchers = lac.getActivityList(app.pkg, uh.getUserHandle());
                // Only the first launcher activity is used; density 0 asks LauncherActivityInfo
                // for the default density.
                if (launchers != null && !launchers.isEmpty() && launchers.get(0) != null)
                    return LauncherUtils.drawableToBitmapDrawable(activity, launchers.get(0).getBadgedIcon(0), true);
            }
        } catch (Exception ignored) {}
        // Reached when no source produced an icon or when any lookup threw, because the catch
        // above discards the exception.
        return null;
    }

    /**
     * Kind 1 runs the wrapped delegate inside a Trace section named by target. Other kinds return
     * an SdkInfo that pairs the target name with a value read from the Context, chosen by
     * src.kind.
     */
    @Override
    public Object resolveSdkInfo(RequestContext req) {
        switch (kind) {
            case 1 -> {
                String slot = (String) target;
                TraceWrapper t = (TraceWrapper) payload;
                try {
                    Trace.beginSection(slot);
                    return t.delegate.invoke(req);
                } finally {
                    // In a finally block, so the trace section is closed even when the delegate
                    // throws.
                    Trace.endSection();
                }
            }
            default -> {
                String sdkName = (String) target;
                AppInfoSource src = (AppInfoSource) payload;
                Context ctx = (Context) req.get(Context.class);
                String res = "";
                // src.kind 3 gives the target SDK and 4 the min SDK (empty if there is no
                // ApplicationInfo), 5 gives a device form factor, and any other value the
                // installer package.
                switch (src.kind) {
                    case 3 -> {
                        ApplicationInfo ai = ctx.getApplicationInfo();
                        res = ai != null ? String.valueOf(ai.targetSdkVersion) : "";
                    }
                    case 4 -> {
                        ApplicationInfo ai = ctx.getApplicationInfo();
                        res = ai != null ? String.valueOf(ai.minSdkVersion) : "";
                    }
                    // Features are tested in order tv, watch, auto, embedded, and the first match
                    // wins; a device with none of them leaves res empty.
                    case 5 -> {
                        if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                            res = "tv";
                        } else if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                            res = "watch";
                        } else if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                            res = "auto";
                        } else if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                            res = "embedded";
                        }
                    }
                    default -> {
                        // When the package manager reports no installer, pkg is null and res stays
                        // empty.
                        String pkg = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
                        if (pkg != null) res = FirebaseCommonRegistrar.a(pkg);
                    }
                }
                return new SdkInfo(sdkName, res);
            }
        }
    }

    /**
     * Drops responses from superseded or cancelled requests: payload is the key the request was
     * issued with, and only a match with the loader's current requestKey stores the data and
     * notifies.
     */
    @Override
    public void onResponse(JSONArray data, int pid) {
        ResponseLoader self = (ResponseLoader) target;
        String f = (String) payload;

        if (self.cancelled || !f.equals(self.requestKey)) return;
        self.responseArray = data;
        self.responseIndex = pid;
        self.notifyResults();
    }

    /**
     * Kind 24 saves the prompt and the typed text; kind 25 toggles the clear button and forwards
     * the text; other kinds save and apply the text as the search query.
     */
    @Override
    public void onQueryChanged(String text) {
        switch (kind) {
            case 24 -> {
                SharedPreferences p = (SharedPreferences) target;
                String prompt = (String) payload;
                p.edit().putString("prompt", prompt).putString("prompt_text", text).apply();
            }
            case 25 -> {
                ImageView clearBtn = (ImageView) target;
                TextListener inner = (TextListener) payload;
                // Example: "" hides the clear button, while "a" shows it.
                clearBtn.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                inner.onQueryChanged(text);
            }
            default -> {
                SearchHolder s = (SearchHolder) target;
                LinearLayout c = (LinearLayout) payload;
                s.query = text;
                s.prefs.edit().putString("query", text).apply();
                // Refresh runs after query and prefs are updated, so the container c is rebuilt
                // from the new text.
                s.refresh(c);
            }
        }
    }

    /**
     * Fans each event out to two listeners, a before b; if a throws, b does not receive the event.
     */
    @Override
    public void dispatchEvent(AppEvent e) {
        DualEventListener a = (DualEventListener) target;
        DualEventListener b = (DualEventListener) payload;
        a.dispatchEvent(e);
        b.dispatchEvent(e);
    }

    /**
     * Reads the long-pressed entry's position and hands the work to a DeferredTask (kind 3) on the
     * activity's background executor, keeping it off the calling thread.
     */
    @Override
    public void onItemLongPress(FolderIconEntry entry) {
        MainActivity self = (MainActivity) target;
        ViewItem item = (ViewItem) payload;
        int position = entry.position;
        TaskExecutor.execute(self.backgroundExecutor,
                new DeferredTask(self, item, position, (byte) 3));
    }

    /**
     * Kind 13 rebuilds all home views and then runs the follow-up action, so the action sees the
     * rebuilt views; other kinds refresh only the one item in payload.
     */
    @Override
    public void runOnLayout() {
        switch (kind) {
            case 13 -> {
                HomeScreenView self = (HomeScreenView) target;
                LayoutAction action = (LayoutAction) payload;
                self.rebuildViews();
                action.run();
            }
            default -> {
                HomeScreenView self = (HomeScreenView) target;
                DesktopItem now = (DesktopItem) payload;
                self.refreshItem(now);
            }
        }
    }

    /**
     * Stores a completed task for source in holder.cachedValue under the holder's monitor, then
     * returns a separate completed task for the same source.
     */
    @Override
    public PendingTask updateCacheAndGet(Object cacheHolder) {
        CacheHolder holder = (CacheHolder) target;
        CacheSource source = (CacheSource) payload;
        synchronized (holder) {
            holder.cachedValue = TaskUtil.completed(source);
        }
        return TaskUtil.completed(source);
    }

    /**
     * Continuation step for task chains. kind 3 records a fetch outcome, 4 finishes a connection
     * attempt, 10 starts the request chain, and other kinds (11 is created by kind 10) build and
     * send the request.
     */
    @Override
    public Object handleFetchResult(PendingTask taskResult) {
        switch (kind) {
            case 3 -> {
                FetchCallback self = (FetchCallback) target;
                Date fetchTime = (Date) payload;
                // Success stores status -1 with the fetch time; a ThrottledException stores 2; any
                // other exception stores 1. A failed task with no exception writes nothing. Every
                // write is made under store.lock.
                if (taskResult.isSuccessful()) {
                    FetchStatusStore store = self.statusStore;
                    synchronized (store.lock) {
                        store.prefs.edit()
                                .putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", fetchTime.getTime())
                                .apply();
                    }
                } else {
                    Exception exception = taskResult.getException();
                    if (exception != null) {
                        if (exception instanceof ThrottledException) {
                            FetchStatusStore store = self.statusStore;
                            synchronized (store.lock) {
                                store.prefs.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            FetchStatusStore store = self.statusStore;
                            synchronized (store.lock) {
                                store.prefs.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                // The input task is returned unchanged, so later steps in the chain see the
                // original outcome.
                return taskResult;
            }
            case 4 -> {
                RealtimeConnector self = (RealtimeConnector) target;
                PendingTask connectResult = (PendingTask) payload;
                Integer statusCode = null;
                InputStream inputStream = null;
                InputStream errorStream = null;

                try {
                    // A failed connect task is turned into an IOException, so the same catch and
                    // finally logic handles it.
                    if (!connectResult.isSuccessful()) {
                        throw new IOException(connectResult.getException());
                    }

                    self.connection = (HttpURLConnection) connectResult.getResult();
                    statusCode = self.connection.getResponseCode();
                    inputStream = self.connection.getInputStream();
                    errorStream = self.connection.getErrorStream();

                    // On HTTP 200, state becomes 8 under the connector's lock before the success
                    // event is dispatched and the stream is started.
                    if (statusCode == 200) {
                        synchronized (self) {
                            self.state = 8;
                        }

                        self.eventHandler.dispatch(
                                0,
                                FetchStatusStore.STATUS_SUCCESS);

                        self.stream = self.createStream(self.connection);
                        self.stream.start();
                    }

                } catch (IOException exception) {

                    // When realtime is active the state is set to 8; otherwise the failure is only
                    // logged, and the finally block decides on a retry.
                    if (self.realtimeActive) {
                        synchronized (self) {
                            self.state = 8;
                        }
                    } else {
                        Log.d(
                                "FirebaseRemoteConfig",
                                "Exception connecting to real-time RC backend. Retrying the connection...",
                                exception);
                    }

                } finally {

                    // Cleanup runs on every path: streams are closed and the retrying flag is
                    // cleared before the retry decision.
                    self.closeStreams(inputStream, errorStream);

                    synchronized (self) {
                        self.retrying = false;
                    }

                    // True when realtime is inactive and either no status was read (for example,
                    // the connect failed) or the code is retryable. Example: statusCode null with
                    // realtime inactive stores a new attempt time and schedules a retry.
                    boolean shouldUpdateLastAttempt =
                            !self.realtimeActive
                                    && (statusCode == null || RealtimeConnector.isRetryableCode(statusCode));

                    if (shouldUpdateLastAttempt) {
                        self.updateLastAttempt(new Date(System.currentTimeMillis()));
                    }

                    // HTTP 200 also schedules a retry, without touching the last-attempt time. Any
                    // other known status reports an HttpErrorException (event 2) and disconnects.
                    if (shouldUpdateLastAttempt || (statusCode != null && statusCode == 200)) {
                        self.scheduleRetry();
                    } else if (statusCode != null) {

                        String errorMessage =
                                String.format(
                                        "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                        statusCode);

                        if (statusCode == 403) {

                            // For 403 the generic message is replaced by the body read from the
                            // connection's error stream.
                            errorMessage = RealtimeConnector.readErrorBody(self.connection.getErrorStream());
                        }

                        self.eventHandler.dispatch(2, new HttpErrorException(errorMessage, statusCode, 0));

                        self.disconnect();
                    }
                }

                // Cleared after each attempt so the next one starts from a fresh connection and
                // stream; the step itself always completes with null.
                self.connection = null;
                self.stream = null;

                return TaskUtil.completed(null);
            }
            case 10 -> {
                MessagingTask self = (MessagingTask) target;
                ExecutorService network = (ExecutorService) payload;
                // A failure without an exception is replaced by an ExecutionException, so
                // downstream failure handlers always receive a non-null cause.
                if (!taskResult.isSuccessful()) {
                    return TaskUtil.failed(taskResult.getException() != null ? taskResult.getException() : new ExecutionException(new RuntimeException("Unexpected Error")));
                }
                String pid = (String) taskResult.getResult();
                // A new single-thread executor is created on each call and runs the next step.
                ExecutorService io = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io", (byte) 2));
                // Chains the kind-11 step, carrying the string result as its payload, onto
                // taskSource's task; failures go to a TaskFailureListener (kind 23) on the network
                // executor.
                return self.taskSource.getTask().continueWith(io, new ActionCallbackHolder(self, pid, (byte) 11)).onError(network, new TaskFailureListener(pid, (byte) 23));
            }
            default -> {
                MessagingTask self = (MessagingTask) target;
                // Holds the string passed in by the kind-10 step at its construction.
                String senderId = (String) payload;
                if (!taskResult.isSuccessful()) {
                    return TaskUtil.failed(taskResult.getException() != null ? taskResult.getException() : new ExecutionException(new RuntimeException("Unexpected Error")));
                }
                // Combines the token from the previous task with the app options, the installation
                // id and the payload string into one request, which is sent through the network
                // client.
                String token = ((TokenResult) taskResult.getResult()).token;
                FirebaseAppHandle h = self.appHandle;
                h.ensureInitialized();
                AppOptions o = h.options;
                String projectId = o.projectId;
                h.ensureInitialized();
                String appName = o.appId;
                String installationId = InstallIdProvider.getInstallId(h);
                InstallRequest request = new InstallRequest(installationId, appName, projectId, senderId, token);
                RequestSender nc = self.networkClient;
                TaskRequestBuilder builder = TaskRequestBuilder.newBuilder();
                builder.features = new ApiFeature[]{InstallationFeatures.DEFAULT};
                builder.request = new SubscriptionCall(nc, request);
                builder.tag = 39001;
                return nc.send(0, builder.build());
            }
        }
    }

    /**
     * Opens a folder window for the given items over the host activity's decor view, replacing any
     * folder already open, then styles its background and starts the opening animation.
     */
    @Override
    public void showFolderPopup(ArrayList p) {
        HomeScreenView self = (HomeScreenView) target;
        String label = (String) payload;
        ItemPositionCache store = self.itemPositionCache;
        Activity act = self.getHostActivity();
        // Adding views to a finishing or destroyed activity's window is avoided by returning
        // early.
        if (act == null || act.isFinishing() || act.isDestroyed()) return;
        if (p.isEmpty()) {
            // An empty folder shows a message containing the label instead of opening a window.
            ToastUtils.makeText(act, act.getString(R.string.folder_is_empty, label), 1).show();
            return;
        }
        boolean firstTime = self.isFirstFolderOpen();
        if (!firstTime) Analytics.logEvent("folder");
        // Only one folder is kept open: the previous one is dismissed before a new one is built.
        if (self.openFolder != null) self.openFolder.dismiss();
        self.prepareFolderOpen();
        ArrayList<DesktopItem> aps = new ArrayList<>(p.size());
        for (int i = 0; i < p.size(); i++) {
            aps.add(DesktopItem.fromViewItem((ViewItem) p.get(i)));
        }
        // The window is attached to the decor view with MATCH_PARENT in both dimensions (the -1
        // values), so it covers the whole activity.
        HomeFolderView folderWindow = new HomeFolderView(self, self.reloadTask, act, label);
        self.openFolder = folderWindow;
        ((ViewGroup) act.getWindow().getDecorView()).addView(folderWindow, new ViewGroup.LayoutParams(-1, -1));
        if (self.overlayController != null) self.overlayController.overlayContainer = folderWindow;
        folderWindow.setItems(aps);
        // The icon's rectangle is looked up by label; the pre-draw task at the end uses it as the
        // animation origin.
        Rect fromIconRect = store.findRect(label);

        Activity ha = folderWindow.activity;
        MainActivity mainAct = ha instanceof MainActivity ? (MainActivity) ha : null;
        // Static blur applies only with a MainActivity host, the "staticBlurEnabled" flag set, and
        // each of the other four policy checks false.
        boolean useStaticBlur = mainAct != null
                && AdPolicy.readBlurFlag(ha, "staticBlurEnabled")
                && !AdPolicy.isPremiumUser(ha)
                && !AdPolicy.isDebugBuild(ha)
                && !AdPolicy.isTestDevice(ha)
                && !AdPolicy.isBlocked(ha);

        // Style 1 is used unless the night bits of uiMode equal UI_MODE_NIGHT_YES, which gives 2.
        int uiStyle = 1;
        int ui = folderWindow.getContext().getResources().getConfiguration().uiMode;
        if ((ui & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
            uiStyle = 2;
        }
        int baseColor = ErrorFactory.themeColor(uiStyle);
        boolean onlyFrost = folderWindow.useFrost;
        BackgroundImage bgImg = folderWindow.backgroundImage;
        View cv = folderWindow.folderView;

        // The frosted path needs a MacFrostLayout plus either live frost or a background image.
        // Its gradient uses alpha 184 of 255, and the corners are 12 dp rounded, e.g. 33 px at
        // density 2.75.
        if ((onlyFrost || bgImg != null) && cv instanceof MacFrostLayout) {
            GradientDrawable grad = new GradientDrawable();
            grad.setColor(ColorTools.withAlpha(baseColor, 184));
            float cornerDp = 12 * folderWindow.density;
            grad.setCornerRadius(Math.round(cornerDp));
            MacFrostLayout frost = (MacFrostLayout) cv;
            frost.setCornerRadius(Math.round(cornerDp));
            // Live frost drops any static frost image and recomputes the outline and blur;
            // otherwise the background image becomes the frost source.
            if (onlyFrost) {
                frost.frost = null;
                frost.liveFrost = true;
                frost.invalidateOutline();
                frost.updateFrost();
                frost.invalidate();
            }
            else frost.setFrost(bgImg);
            cv.setBackground(grad);
        } else if (cv != null) {
            float leatherAlpha = mainAct != null
                    ? 0f : 1f;
            Integer leatherColor = (mainAct != null && !useStaticBlur)
                    ? ColorTools.withAlpha(baseColor, 245)
                    : null;
            if (!AdPolicy.readBlurFlag(cv.getContext(), "staticBlurEnabled")) {
                // Posting defers the background work until the view has been through its pending
                // layout.
                cv.post(new ThemedBackgroundTask(cv, uiStyle, leatherColor, (byte) 7));
            } else {
                cv.post(new ThemedBackgroundTask(cv, leatherAlpha, uiStyle, leatherColor));
            }
        }

        // Starts the background animation from alpha 0 to 255 as soon as the window is set up.
        folderWindow.animateBackground(0, 255, 0L, 420L, null);
        // A pre-draw listener starts the opening animation from the icon's rectangle only once the
        // folder has been measured and laid out.
        folderWindow.getViewTreeObserver().addOnPreDrawListener(new RectUpdateTask(folderWindow, fromIconRect, (byte) 1));
    }

    @Override
    public void handleIntent(PendingTask ignored) {
        ((FirebaseMessagingService) target).handleIntent((Intent) payload);
    }

    /**
     * Ends the animator, which jumps it to its final values, and logs the cancelled operation when
     * verbose logging is enabled for the FragmentManager tag.
     */
    @Override
    public void onCancel() {
        Animator a = (Animator) target;
        Object op = payload;
        a.end();
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation " + op + " has been canceled.");
        }
    }

    @Override
    public void clearPlaysSent(PlaysRequest request) {
        PlaysSender self = (PlaysSender) target;
        String targetPlays = (String) payload;
        SharedPreferences preferences = self.prefs;
        // A non-final request that failed with reason "offline" keeps the pending plays for a
        // later send.
        if (!request.isFinal() && "offline".equals(request.reason))
            return;
        String pendingPlays = preferences.getString("plays_send", "");
        // Clears only when the stored pending value equals the one this request sent, so a newer
        // pending batch is kept.
        if (!targetPlays.equals(pendingPlays))
            return;
        preferences.edit().remove("plays_send").remove("plays_send_day").apply();
    }

    /**
     * When y is true, writes x for the item's id on a new thread; false skips the database. The
     * callback gets y immediately, without waiting for the write.
     */
    public void updateFavorite(int x, boolean y) {
        ViewItem item = (ViewItem) target;
        ShortcutCallback callback = (ShortcutCallback) payload;
        final boolean newSelectedState = y;
        if (newSelectedState) {
            ViewItemDao db = FileExplorerApp.getDatabase().getViewItemDao();
            int id = (int) item.mID;
            new Thread(new DesktopUpdateTask(db, id, x, (byte) 1)).start();
        }
        if (callback != null) {
            callback.onResult(newSelectedState);
        }
    }

    /**
     * Both branches call the player API with PUT and let any exception propagate. Kind 20 uploads
     * the image bytes as base64 (NO_WRAP, no line breaks) and returns the parsed player; other
     * kinds send the progress JSON and return true.
     */
    @Override
    public Object run() throws IOException, InvalidKeyException, NoSuchAlgorithmException, JSONException, ServiceException {
        switch (kind) {
            case 20 -> {
                byte[] bytes = (byte[]) target;
                Context context = (Context) payload;
                String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                JSONObject body = new JSONObject().put("image_base64", base64);
                JSONObject response = PlayerApi.request(context, "PUT", "/players/me/avatar", body);
                return PlayerApi.parsePlayer(context, response.getJSONObject("player"));
            }
            default -> {
                Context context = (Context) target;
                JSONObject body = (JSONObject) payload;
                PlayerApi.request(context, "PUT", "/players/me/progress", body);
                return true;
            }
        }
    }
}
