/*
 * Runs one of many unrelated jobs, picked by the byte kind that is fixed at construction. The
 * data, extra and listener slots carry that job's inputs and are cast to whatever types the chosen
 * job expects, so a mismatched slot fails with ClassCastException when run() executes. run()
 * switches on kind. Most jobs are written inline, while kinds 13, 20, 23 and 27 delegate to
 * private helpers, and kinds 0 through 28 each have a case, with every other value going to the
 * default dispatcher. Several jobs read or write desktop item rows through the app database's
 * view-item DAO on the calling thread, then post a small runnable that holds this task to an
 * Activity's UI thread. Any throwable a job raises leaves run() unwrapped through sneakyThrow.
 */
package unnamed;

import androidx.room.util.DBUtil;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.gesture.ChooseActionActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.QuickAccess;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Runnable whose work is chosen by {@code kind}; the three object slots hold that work's arguments.
 */
public final class ActionTask2 implements Runnable {
    /**
     * Selects the switch branch in run(). It is final, so a task cannot change jobs after
     * construction, while the three object slots below stay public and writable.
     */
    public final byte kind;
    /**
     * Meaning depends on kind, for example a ViewItem for kind 13, an action name for kind 20 and
     * a SQLiteDatabase for kind 28. Runnables built with this task can read it later from another
     * thread.
     */
    public Object data;
    public Object extra;
    public Object listener;

    /**
     * The argument order is kind, data, extra, listener. The boolean is accepted but not stored,
     * so it has no effect on the job.
     */
    public ActionTask2(byte b, Object obj, Object obj2, Object obj3, boolean flag) {
        this.kind = b;
        this.data = obj;
        this.extra = obj2;
        this.listener = obj3;
    }

    /**
     * This constructor fills the same slots as the one above, but listener comes first and kind
     * last, so swapping the two argument orders puts objects in the wrong slots without any
     * compile error.
     */
    public ActionTask2(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.listener = obj;
        this.data = obj2;
        this.extra = obj3;
    }

    /**
     * Builds a kind 9 task with every slot null. The caller must then set data to a
     * ReportCallable, extra to an ItemConsumer and listener to a Handler before run(), or the
     * casts in case 9 fail.
     */
    public ActionTask2() {
        this.kind = (byte) 9;
    }

    /**
     * Builds a kind 18 task. The JsValueReceiver in data wraps contentListener, the WebView, the
     * flag and this task, so when run() evaluates the page-text script, the result reaches
     * contentListener through that receiver.
     */
    public ActionTask2(WebContentExtractor extractor, ContentListener contentListener, WebView webView, boolean flag) {
        this.kind = (byte) 18;
        this.extra = webView;
        this.listener = extractor;
        this.data = new JsValueReceiver(this, contentListener, webView, flag);
    }

    /**
     * Copies the ViewItem in data onto its stored desktop row, writes the row back, then runs an
     * ActivityRefresher on the UI thread of the Activity in extra. The row is first looked up by
     * mID. When no row has that id, the first row on the item's page and parent folder is used
     * instead. If neither lookup returns a row, nothing is saved and no refresh is posted. The
     * copied fields leave out xL, yL, xP, yP, spanX and spanY, so the stored row keeps its own
     * position and size.
     */
    private final void saveViewItem() {
        // The lookup, field copy and update all happen while holding the monitor of the DAO object
        // returned here. This keeps them from interleaving with any other block that synchronizes
        // on that same object.
        synchronized (FileExplorerApp.getDatabase().getViewItemDao()) {
            // mID is narrowed to int for the query, so the DAO is searched with the low 32 bits of
            // the id.
            List items = FileExplorerApp.getDatabase().getViewItemDao().findById((int) ((ViewItem) data).mID);
            // Only the first returned row is changed, even when the query returns several.
            if (!items.isEmpty()) {
                ((DesktopItemRow) items.get(0)).pkg = ((ViewItem) data).pkg;
                ((DesktopItemRow) items.get(0)).label = ((ViewItem) data).label;
                ((DesktopItemRow) items.get(0)).rename = ((ViewItem) data).rename;
                ((DesktopItemRow) items.get(0)).type = ((ViewItem) data).type;
                ((DesktopItemRow) items.get(0)).useMask = ((ViewItem) data).useMask;
                ((DesktopItemRow) items.get(0)).widgetId = ((ViewItem) data).widgetId;
                ((DesktopItemRow) items.get(0)).widgetWidthDp = ((ViewItem) data).widgetWidthDp;
                ((DesktopItemRow) items.get(0)).widgetHeightDp = ((ViewItem) data).widgetHeightDp;
                ((DesktopItemRow) items.get(0)).parentFolder = ((ViewItem) data).parentFolder;
                ((DesktopItemRow) items.get(0)).useTheme = ((ViewItem) data).useTheme;
                ((DesktopItemRow) items.get(0)).themePackage = ((ViewItem) data).themePackage;
                ((DesktopItemRow) items.get(0)).themeResIdName = ((ViewItem) data).themeResIdName;
                ((DesktopItemRow) items.get(0)).url = ((ViewItem) data).url;
                ((DesktopItemRow) items.get(0)).resIdName = ((ViewItem) data).resIdName;
                ((DesktopItemRow) items.get(0)).time = ((ViewItem) data).time;
                ((DesktopItemRow) items.get(0)).infoName = ((ViewItem) data).infoName;
                ((DesktopItemRow) items.get(0)).notiCount = ((ViewItem) data).noti_count;
                ((DesktopItemRow) items.get(0)).folderIconIndex = ((ViewItem) data).folderIconIndex;
                ((DesktopItemRow) items.get(0)).isHidden = ((ViewItem) data).isHidden;
                ((DesktopItemRow) items.get(0)).isLocked = ((ViewItem) data).isLocked;
                ((DesktopItemRow) items.get(0)).isSystemWidget = ((ViewItem) data).isSystemWidget;
                ((DesktopItemRow) items.get(0)).isCurrentUser = ((ViewItem) data).isCurrentUser;
                ((DesktopItemRow) items.get(0)).pageNo = ((ViewItem) data).pageNo;
                ((DesktopItemRow) items.get(0)).isResizeEnabled = ((ViewItem) data).isResizeEnabled;
                // The update and the refresh share one try block. A failing update therefore skips
                // the refresh and only prints the stack trace, and the UI keeps showing the
                // unsaved state.
                try {
                    FileExplorerApp.getDatabase().getViewItemDao().update((DesktopItemRow) items.get(0));
                    // Refresher variant 0 marks that the row was found by id. The fallback path
                    // below posts variant 1 instead.
                    LauncherItemUtils.runOnUiThread((Activity) extra, new ActivityRefresher(this, (byte) 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The row picked here is whichever one the DAO returns first for that page and
                // folder, not necessarily one whose id matches mID. Its fields, including
                // parentFolder and pageNo, are overwritten with the item's values.
                List itemsForPage = FileExplorerApp.getDatabase().getViewItemDao().findInFolder(((ViewItem) data).pageNo, ((ViewItem) data).parentFolder);
                if (!itemsForPage.isEmpty()) {
                    ((DesktopItemRow) itemsForPage.get(0)).pkg = ((ViewItem) data).pkg;
                    ((DesktopItemRow) itemsForPage.get(0)).label = ((ViewItem) data).label;
                    ((DesktopItemRow) itemsForPage.get(0)).rename = ((ViewItem) data).rename;
                    ((DesktopItemRow) itemsForPage.get(0)).type = ((ViewItem) data).type;
                    ((DesktopItemRow) itemsForPage.get(0)).useMask = ((ViewItem) data).useMask;
                    ((DesktopItemRow) itemsForPage.get(0)).widgetId = ((ViewItem) data).widgetId;
                    ((DesktopItemRow) itemsForPage.get(0)).widgetWidthDp = ((ViewItem) data).widgetWidthDp;
                    ((DesktopItemRow) itemsForPage.get(0)).widgetHeightDp = ((ViewItem) data).widgetHeightDp;
                    ((DesktopItemRow) itemsForPage.get(0)).parentFolder = ((ViewItem) data).parentFolder;
                    ((DesktopItemRow) itemsForPage.get(0)).useTheme = ((ViewItem) data).useTheme;
                    ((DesktopItemRow) itemsForPage.get(0)).themePackage = ((ViewItem) data).themePackage;
                    ((DesktopItemRow) itemsForPage.get(0)).themeResIdName = ((ViewItem) data).themeResIdName;
                    ((DesktopItemRow) itemsForPage.get(0)).url = ((ViewItem) data).url;
                    ((DesktopItemRow) itemsForPage.get(0)).resIdName = ((ViewItem) data).resIdName;
                    ((DesktopItemRow) itemsForPage.get(0)).time = ((ViewItem) data).time;
                    ((DesktopItemRow) itemsForPage.get(0)).infoName = ((ViewItem) data).infoName;
                    ((DesktopItemRow) itemsForPage.get(0)).notiCount = ((ViewItem) data).noti_count;
                    ((DesktopItemRow) itemsForPage.get(0)).folderIconIndex = ((ViewItem) data).folderIconIndex;
                    ((DesktopItemRow) itemsForPage.get(0)).isHidden = ((ViewItem) data).isHidden;
                    ((DesktopItemRow) itemsForPage.get(0)).isLocked = ((ViewItem) data).isLocked;
                    ((DesktopItemRow) itemsForPage.get(0)).isSystemWidget = ((ViewItem) data).isSystemWidget;
                    ((DesktopItemRow) itemsForPage.get(0)).isCurrentUser = ((ViewItem) data).isCurrentUser;
                    ((DesktopItemRow) itemsForPage.get(0)).pageNo = ((ViewItem) data).pageNo;
                    ((DesktopItemRow) itemsForPage.get(0)).isResizeEnabled = ((ViewItem) data).isResizeEnabled;
                    try {
                        FileExplorerApp.getDatabase().getViewItemDao().update((DesktopItemRow) itemsForPage.get(0));
                        // Variant 1 tells the refresher that the save went through the
                        // page-and-folder fallback.
                        LauncherItemUtils.runOnUiThread((Activity) extra, new ActivityRefresher(this, (byte) 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs a named action. The name comes from data and is lowercased, extra is parsed as a JSON
     * object of arguments, and the pair is offered to each ActionHandler in listener in array
     * order, each on that handler's own executor. The calling thread blocks on each handler's
     * future, and the first handler whose callable returns true ends the search. An empty name, or
     * an args string that does not parse, logs a message and returns without calling any handler.
     */
    private final void runAction() {
        String str = (String) this.data;
        if (TextUtils.isEmpty(str)) {
            Log.d("UserMessagingPlatform", "Error on action: empty action name");
            return;
        }
        JSONObject jSONObject;
        String args = (String) this.extra;
        // Lowercasing uses the default locale, so handlers receive "OPEN" and "Open" both as
        // "open". This happens after the empty check and before any logging, so log lines show the
        // lowercased name.
        str = str.toLowerCase();
        // An empty or null args string is treated as no arguments and gives an empty JSON object,
        // not an error.
        if (TextUtils.isEmpty(args)) {
            jSONObject = new JSONObject();
        } else {
            try {
                jSONObject = new JSONObject(args);
            } catch (JSONException e) {
                Log.d("UserMessagingPlatform", (new StringBuilder("Action[").append(str).append("]: failed to parse args: ").append(args).toString()));
                return;
            }
        }
        // listener must be an ActionHandler array. With an empty array, the args are logged and
        // then nothing runs.
        ActionHandler[] actionHandlerArr = (ActionHandler[]) this.listener;
        Log.d("UserMessagingPlatform", (new StringBuilder("Action[").append(str).append("]: ").append(jSONObject.toString()).toString()));
        // The handlers are tried one after another, never in parallel. Handler i+1 starts only
        // after handler i has returned false or failed.
        for (int i = 0; i < actionHandlerArr.length; i++) {
            ActionHandler actionHandler = actionHandlerArr[i];
            // Each handler gets a fresh FutureTask wrapping an ActionCallable built from the
            // handler, the lowercased name and the shared parsed JSON object. The byte picks that
            // callable's variant.
            FutureTask futureTask = new FutureTask(new ActionCallable(actionHandler, str, jSONObject, (byte) 5));
            (actionHandler.getExecutor()).execute(futureTask);
            try {
                // get() blocks until the handler's executor has run the task. A true result stops
                // the loop, so later handlers never see the action.
                if (((Boolean) futureTask.get()).booleanValue()) {
                    return;
                }
            } catch (ExecutionException e2) {
                // The cause inside the ExecutionException is logged rather than the wrapper, and
                // the loop moves on to the next handler.
                Log.d("UserMessagingPlatform", "Failed to run Action[" + str + "]: ", e2.getCause());
            } catch (InterruptedException e3) {
                // An interrupted wait is logged and the loop continues with the next handler, so
                // interruption does not abort the remaining handlers.
                Log.d("UserMessagingPlatform", (new StringBuilder("Thread interrupted for Action[").append(str).append("]: ").toString()), e3);
            }
        }
    }

    /**
     * Initializes the ads SDK with the context in extra and the startup URL from the StartupInfo
     * in listener, timing the call. Two config flags are read independently afterwards. One
     * reports the measured duration through the holder's event factory, and the other schedules a
     * background prefetch job for the WebViewHolder in data.
     */
    private final void startWebView() {
        WebViewHolder webViewHolder = (WebViewHolder) this.data;
        Context context = (Context) this.extra;
        StartupInfo startupInfo = (StartupInfo) this.listener;
        AdsSdk adsSdk = AdsSdk.INSTANCE;
        // elapsedRealtime is a monotonic clock, so changing the wall-clock time during
        // initialization cannot skew the measured duration.
        long uptimeMillis = SystemClock.elapsedRealtime();
        adsSdk.initializer.initialize(context, startupInfo.startupUrl);
        ConfigRegistry configRegistry = ConfigRegistry.instance;
        if (((Boolean) configRegistry.store.get(ConfigKeys.webViewStartupLog)).booleanValue()) {
            // For example, a start reading of 10000 ms and an end reading of 10250 ms give elapsed
            // = 250.
            long elapsed = SystemClock.elapsedRealtime() - uptimeMillis;
            EventReport create = webViewHolder.factory.create();
            create.putParam("action", "webview_startup_l");
            // The StringBuilder is sized to the digit count of elapsed, and its content is just
            // the decimal form of elapsed, so 250 is sent as "250".
            create.putParam("webview_startup_l", new StringBuilder(String.valueOf(elapsed).length()).append(elapsed).toString());
            create.send();
        }
        // This flag is read separately from the logging flag, so the prefetch can run with logging
        // off and the other way round.
        if (((Boolean) configRegistry.store.get(ConfigKeys.webViewPrefetchFlag)).booleanValue()) {
            // The InternalIntentCallback gets the WebViewHolder, and the byte picks its variant.
            // It runs on the background executor, so this method returns without waiting for it.
            AdExecutors.background.execute(new InternalIntentCallback(webViewHolder, (byte) 22));
        }
    }

    /**
     * Acknowledges a received message intent. The intent comes from the IntentWrapper in extra,
     * the context from data and the CountDownLatch from listener. With a message id present, a
     * bundle with the id, an optional product id and supports_message_handled=true is enqueued on
     * the MessengerClient under a fresh request id. Without an id, an already completed task with
     * a null result is used. On both paths the same CountDownLatchCallback is attached, so whoever
     * waits on the latch is tied to this task's completion.
     */
    private final void handleMessage() {
        IntentWrapper intentWrapper = (IntentWrapper) this.extra;
        PendingTask task;
        // The id key "google.message_id" is checked first, and "message_id" is used only when that
        // key is absent. A missing or empty id skips the request entirely.
        if (TextUtils.isEmpty(intentWrapper.intent.getStringExtra("google.message_id") == null ? intentWrapper.intent.getStringExtra("message_id") : intentWrapper.intent.getStringExtra("google.message_id"))) {
            task = TaskUtil.completed(null);
        } else {
            Bundle bundle = new Bundle();
            // The id is read a second time with the same preference, so the bundle carries exactly
            // the value that passed the emptiness check.
            bundle.putString("google.message_id", intentWrapper.intent.getStringExtra("google.message_id") == null ? intentWrapper.intent.getStringExtra("message_id") : intentWrapper.intent.getStringExtra("google.message_id"));
            // hasExtra is checked first, so a missing product id is left out of the bundle instead
            // of being sent as the getIntExtra default of 0.
            Integer num = intentWrapper.intent.hasExtra("google.product_id") ? Integer.valueOf(intentWrapper.intent.getIntExtra("google.product_id", 0)) : null;
            if (num != null) {
                bundle.putInt("google.product_id", num.intValue());
            }
            Context context = (Context) this.data;
            bundle.putBoolean("supports_message_handled", true);
            MessengerClient client = MessengerClient.getInstance(context);
            int i;
            // Incrementing under the client's lock gives each request a distinct id, even when
            // several threads enqueue at once.
            synchronized (client) {
                i = client.nextId++;
            }
            // The request is built from the reserved id, the constant 2 and the bundle, then goes
            // through the client's queue. enqueue returns the task that the listener below is
            // attached to.
            task = client.enqueue(new MessageRequest(i, 2, bundle, (byte) 0));
        }
        // The callback is registered on the direct executor, so it runs on whichever thread
        // completes the task.
        task.addListener(TaskExecutors.direct, new CountDownLatchCallback((CountDownLatch) this.listener, (byte) 12));
    }

    /**
     * Entry point. It switches on kind and returns right after the chosen job, so exactly one job
     * runs per call.
     */
    @Override
    public final void run() {
        // One try block covers every case. Checked exceptions from any job, such as
        // AutoCloseable.close in kind 2, are rethrown as-is through sneakyThrow, with no wrapping.
        try {
            switch (this.kind) {
                // Loads the gesture settings DAO on this thread into the ChooseActionActivity in
                // listener, calls getAll on it, then runs UiTaskRunner variant 10 on that
                // activity's UI thread. settingsHolder is assigned before the post, so the UI
                // runnable can read it.
                case (byte) 0:
                    ((ChooseActionActivity) this.listener).settingsHolder = FileExplorerApp.getDatabase().getGestureDataDao();
                    ((ChooseActionActivity) this.listener).settingsHolder.getAll();
                    ((ChooseActionActivity) this.listener).runOnUiThread(new UiTaskRunner(this, (byte) 10));
                    return;

                // Delivers a finished request result. data is the QueuedRequest, extra the
                // RequestResponse, and listener an optional Runnable to run after delivery.
                case (byte) 1:
                    QueuedRequest request = (QueuedRequest) this.data;
                    // A request canceled before delivery is finished with the
                    // "canceled-at-delivery" marker and returns here. It gets neither the success
                    // nor the error callback, and the follow-up runnable does not run.
                    if (request.isCanceled()) {
                        request.finish("canceled-at-delivery");
                        return;
                    }
                    RequestResponse response = (RequestResponse) this.extra;
                    boolean isSuccess;
                    // A null error in result means success, and payload is handed to
                    // deliverResponse. Any non-null LoadError takes the error path.
                    if (((LoadError) response.result) == null) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                    if (isSuccess) {
                        request.deliverResponse(response.payload);
                    } else {
                        LoadErrorListener errorListener;
                        // The error listener is read under request.lock and called after the lock
                        // is released, so the callback never runs while holding the lock. A null
                        // listener means the error is not reported to anyone.
                        synchronized (request.lock) {
                            errorListener = request.errorListener;
                        }
                        if (errorListener != null) {
                            errorListener.onError((LoadError) response.result);
                        }
                    }
                    // An intermediate response leaves the request open for a later final response.
                    // Any other response finishes it with "done".
                    if (((RequestResponse) this.extra).intermediate) {
                        request.markIntermediate("intermediate-response");
                    } else {
                        request.finish("done");
                    }
                    // The follow-up runnable runs only after the request has been marked, so it
                    // sees the finished or intermediate state.
                    if (((Runnable) this.listener) != null) {
                        ((Runnable) this.listener).run();
                        return;
                    }
                    return;

                // Sets up the FileBrowserFragment in listener from its inflated View in data, with
                // extra holding a saved-state Bundle or null. The order is: banner ad,
                // quick-access list, view lookups and click listeners, opening the location named
                // in the arguments, choosing currentDir, the six-entry grid, the adapter, a
                // delayed UI task, an initial load if allowed, and finally a background thread.
                case (byte) 2:
                    FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) this.listener;
                    View view = (View) this.data;
                    // This and the next few lookups go through the View in data. From the
                    // menuItems line on, lookups go through fragment.rootView, which must already
                    // be set by then.
                    fileBrowserFragment.gridView = (GridView) view.findViewById(R.id.gv_more_apps);
                    PreferenceManager.getDefaultSharedPreferences(fileBrowserFragment.activity.getApplicationContext());
                    ((GradientDrawable) ((RelativeLayout) view.findViewById(R.id.rl_manager_top)).getBackground()).setColor(((MainActivity) fileBrowserFragment.activity).currentPage);
                    // The top bar's background must be a GradientDrawable, and it has already been
                    // tinted with the int in MainActivity.currentPage. Below, the ad container
                    // gets View.GONE (8) when adFree is set or the ad policy refuses ads, and
                    // View.VISIBLE (0) with a new banner otherwise.
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.adContainer);
                    if (MainActivity.adFree || !AdPolicy.shouldShowAds(fileBrowserFragment.activity)) {
                        linearLayout.setVisibility(8);
                    } else {
                        linearLayout.setVisibility(0);
                        Activity fileBrowserFragment2 = fileBrowserFragment.activity;
                        // The banner view is kept in fragment.loaderTask and added to the
                        // container before the ad load is requested. The ad listener, which
                        // receives the container, is attached after the load call.
                        fileBrowserFragment.loaderTask = new BannerAdView(fileBrowserFragment2);
                        fileBrowserFragment.loaderTask.setAdUnitId(fileBrowserFragment.activity.getString(R.string.banner_ad_unit_id));
                        linearLayout.addView(fileBrowserFragment.loaderTask);
                        BannerAdView bannerAdView = fileBrowserFragment.loaderTask;
                        AdConfig adConfig = new AdConfig((byte) 1);
                        LauncherUtils.loadBannerAd(bannerAdView, new AdRequest(new AdRequestBuilder(adConfig.kind)), fileBrowserFragment.activity);
                        fileBrowserFragment.loaderTask.setAdListener(new BannerAdListener(linearLayout, (byte) 1));
                    }
                    fileBrowserFragment.listView = (ListView) view.findViewById(R.id.lv_quick_access);
                    Activity activity = fileBrowserFragment.getActivity();
                    // Resources are read only while the fragment is attached and has an activity.
                    // Otherwise the quick-access list gets no adapter and no click listener, but
                    // the rest of the setup still runs.
                    if (fileBrowserFragment.isAdded() && activity != null) {
                        ArrayList arrayList = new ArrayList();
                        // The label array and the two icon arrays are matched by index, so label i
                        // is shown with drawable i from both typed arrays. The three resource
                        // arrays must list their entries in the same order.
                        TypedArray obtainTypedArray = activity.getResources().obtainTypedArray(R.array.quick_access_imgs);
                        try {
                            TypedArray obtainTypedArray2 = activity.getResources().obtainTypedArray(R.array.quick_access_select_imgs);
                            try {
                                String[] stringArray = activity.getResources().getStringArray(R.array.quick_access);
                                for (int index = 0; index < stringArray.length; index++) {
                                    String label = stringArray[index];
                                    arrayList.add(new QuickAccess(label, obtainTypedArray.getDrawable(index), obtainTypedArray2.getDrawable(index)));
                                }
                                fileBrowserFragment.listView.setAdapter(new MultiTypeAdapter(activity, arrayList, (byte) 1));
                                // The click listener receives the same list the adapter shows, so
                                // a click position maps to the matching QuickAccess entry.
                                fileBrowserFragment.listView.setOnItemClickListener(new QuickAccessClickListener(fileBrowserFragment, arrayList));
                            } catch (Throwable th) {
                                // The second typed array is released before the throwable is
                                // rethrown. An error raised while releasing is attached as
                                // suppressed to the original, so the first failure is the one
                                // reported. On platforms where TypedArray is AutoCloseable,
                                // close() is used, and otherwise recycle().
                                if (obtainTypedArray2 != null) {
                                    try {
                                        if (obtainTypedArray2 instanceof AutoCloseable) {
                                            ((AutoCloseable) obtainTypedArray2).close();
                                        } else if (!(obtainTypedArray2 instanceof ExecutorService)) {
                                            obtainTypedArray2.recycle();
                                        } else {
                                            // The ExecutorService branch shuts the pool down and
                                            // waits in day-long steps until it terminates. The
                                            // first interrupt switches to shutdownNow, and the
                                            // interrupt flag is set again once the wait is over.
                                            // The shared common pool is left running.
                                            ExecutorService executorService = (ExecutorService) obtainTypedArray2;
                                            if (executorService != ForkJoinPool.commonPool()) {
                                                boolean isTerminated = executorService.isTerminated();
                                                if (!isTerminated) {
                                                    executorService.shutdown();
                                                    boolean forceShutdown = false;
                                                    while (!isTerminated) {
                                                        try {
                                                            isTerminated = executorService.awaitTermination(1, TimeUnit.DAYS);
                                                        } catch (InterruptedException e) {
                                                            if (!forceShutdown) {
                                                                executorService.shutdownNow();
                                                                forceShutdown = true;
                                                            }
                                                        }
                                                    }
                                                    if (forceShutdown) {
                                                        Thread.currentThread().interrupt();
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Throwable th4) {
                                        th.addSuppressed(th4);
                                    }
                                }
                                throw th;
                            }
                            // On the normal path, the second typed array is released right after
                            // the adapter is set, so it is freed before the first one.
                            if (obtainTypedArray2 != null) {
                                if (obtainTypedArray2 instanceof AutoCloseable) {
                                    ((AutoCloseable) obtainTypedArray2).close();
                                } else if (!(obtainTypedArray2 instanceof ExecutorService)) {
                                    obtainTypedArray2.recycle();
                                } else {
                                    ExecutorService executorService3 = (ExecutorService) obtainTypedArray2;
                                    if (executorService3 != ForkJoinPool.commonPool()) {
                                        boolean isTerminated3 = executorService3.isTerminated();
                                        if (!isTerminated3) {
                                            executorService3.shutdown();
                                            boolean forceShutdown3 = false;
                                            while (!isTerminated3) {
                                                try {
                                                    isTerminated3 = executorService3.awaitTermination(1, TimeUnit.DAYS);
                                                } catch (InterruptedException e3) {
                                                    if (!forceShutdown3) {
                                                        executorService3.shutdownNow();
                                                        forceShutdown3 = true;
                                                    }
                                                }
                                            }
                                            if (forceShutdown3) {
                                                Thread.currentThread().interrupt();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // The outer handler releases the first typed array. If the throwable
                            // came from the inner block, the second array was already released
                            // there.
                            if (obtainTypedArray != null) {
                                try {
                                    if (obtainTypedArray instanceof AutoCloseable) {
                                        ((AutoCloseable) obtainTypedArray).close();
                                    } else if (!(obtainTypedArray instanceof ExecutorService)) {
                                        obtainTypedArray.recycle();
                                    } else {
                                        ExecutorService executorService2 = (ExecutorService) obtainTypedArray;
                                        if (executorService2 != ForkJoinPool.commonPool()) {
                                            boolean isTerminated2 = executorService2.isTerminated();
                                            if (!isTerminated2) {
                                                executorService2.shutdown();
                                                boolean forceShutdown2 = false;
                                                while (!isTerminated2) {
                                                    try {
                                                        isTerminated2 = executorService2.awaitTermination(1, TimeUnit.DAYS);
                                                    } catch (InterruptedException e2) {
                                                        if (!forceShutdown2) {
                                                            executorService2.shutdownNow();
                                                            forceShutdown2 = true;
                                                        }
                                                    }
                                                }
                                                if (forceShutdown2) {
                                                    Thread.currentThread().interrupt();
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable th5) {
                                    th.addSuppressed(th5);
                                }
                            }
                            throw th;
                        }
                        // The first typed array is released last, in reverse order of acquisition,
                        // once the quick-access list is built.
                        if (obtainTypedArray != null) {
                            if (obtainTypedArray instanceof AutoCloseable) {
                                ((AutoCloseable) obtainTypedArray).close();
                            } else if (!(obtainTypedArray instanceof ExecutorService)) {
                                obtainTypedArray.recycle();
                            } else {
                                ExecutorService executorService4 = (ExecutorService) obtainTypedArray;
                                if (executorService4 != ForkJoinPool.commonPool()) {
                                    boolean isTerminated4 = executorService4.isTerminated();
                                    if (!isTerminated4) {
                                        executorService4.shutdown();
                                        boolean forceShutdown4 = false;
                                        while (!isTerminated4) {
                                            try {
                                                isTerminated4 = executorService4.awaitTermination(1, TimeUnit.DAYS);
                                            } catch (InterruptedException e4) {
                                                if (!forceShutdown4) {
                                                    executorService4.shutdownNow();
                                                    forceShutdown4 = true;
                                                }
                                            }
                                        }
                                        if (forceShutdown4) {
                                            Thread.currentThread().interrupt();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The goto-location names are loaded from resources here. The following
                    // lookups go through fragment.rootView, and the same fragment is the click
                    // listener for every button registered below.
                    fileBrowserFragment.menuItems = fileBrowserFragment.activity.getResources().getStringArray(R.array.goto_locations);
                    fileBrowserFragment.homeLayout = (LinearLayout) fileBrowserFragment.rootView.findViewById(R.id.this_pc);
                    fileBrowserFragment.gridContainer = (RelativeLayout) fileBrowserFragment.rootView.findViewById(R.id.rl_recycler_view);
                    fileBrowserFragment.rightPanel = (LinearLayout) fileBrowserFragment.rootView.findViewById(R.id.toolbar_enabled);
                    fileBrowserFragment.leftPanel = (LinearLayout) fileBrowserFragment.rootView.findViewById(R.id.toolbar_disabled);
                    fileBrowserFragment.emptyTitleView = (TextView) fileBrowserFragment.rootView.findViewById(R.id.tv_empty);
                    fileBrowserFragment.emptyView = fileBrowserFragment.rootView.findViewById(R.id.ll_empty_state);
                    fileBrowserFragment.emptyDetailView = (TextView) fileBrowserFragment.rootView.findViewById(R.id.tv_empty_detail);
                    fileBrowserFragment.emptyActionView = (TextView) fileBrowserFragment.rootView.findViewById(R.id.tv_empty_action);
                    fileBrowserFragment.permissionView = fileBrowserFragment.rootView.findViewById(R.id.ll_hidden_files);
                    fileBrowserFragment.permissionTextView = (TextView) fileBrowserFragment.rootView.findViewById(R.id.tv_hidden_files);
                    fileBrowserFragment.permissionActionView = (TextView) fileBrowserFragment.rootView.findViewById(R.id.tv_hidden_files_action);
                    fileBrowserFragment.pathInput = (EditText) fileBrowserFragment.rootView.findViewById(R.id.address);
                    fileBrowserFragment.pathInput.setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.sdCardLabel = (TextView) fileBrowserFragment.rootView.findViewById(R.id.tv_d_drive);
                    fileBrowserFragment.sdCardLabel.setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.usbLabel = (TextView) fileBrowserFragment.rootView.findViewById(R.id.tv_e_drive);
                    fileBrowserFragment.usbLabel.setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.titleView = (TextView) fileBrowserFragment.rootView.findViewById(R.id.Titlebar_name);
                    fileBrowserFragment.iconView = (ImageView) fileBrowserFragment.rootView.findViewById(R.id.Titlebar_image);
                    fileBrowserFragment.rootView.findViewById(R.id.back_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.next_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.tv_more).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.cut_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.copy_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.paste_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.delete_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.rename_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.property_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.newfolder).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.tv_c_drive).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.cross_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.max_btn).setOnClickListener(fileBrowserFragment);
                    fileBrowserFragment.rootView.findViewById(R.id.min_btn).setOnClickListener(fileBrowserFragment);
                    // getArguments() must be non-null here. "Home" only sets the icon and title.
                    // "Trash" opens the recycle bin. Any other name needs a path argument, or
                    // nothing is loaded.
                    // The recycle bin opened by its shown name (taskbar, desktop icon) has the path
                    // "computer.recycle.bin", as openFileManager marks it.
                    String string = fileBrowserFragment.getArguments().getString("name");
                    // The path argument is read even when name is null. It only takes effect
                    // inside the name != null checks below.
                    String string2 = fileBrowserFragment.getArguments().getString("path");
                    // A null name skips the whole block, so the icon, title and path field keep
                    // their layout defaults.
                    if (string != null) {
                        // "Home" leaves the file grid hidden and only sets the home icon and the
                        // label ShortcutHelper returns for that name.
                        if (string.equals("Home")) {
                            fileBrowserFragment.iconView.setImageDrawable(fileBrowserFragment.activity.getResources().getDrawable(R.drawable.home_white, null));
                            fileBrowserFragment.titleView.setText(ShortcutHelper.getShortcutLabel(fileBrowserFragment.activity, string));
                        } else if (string.equals("Trash") || "computer.recycle.bin".equals(string2)) {
                            // activeDir is set to the storage root, but the listing loaded is the
                            // recycle-bin directory from LauncherUtils.
                            fileBrowserFragment.activeDir = fileBrowserFragment.getStorageRoot().getRootDir();
                            // Visibility 0 is View.VISIBLE and 8 is View.GONE. The file grid
                            // container is shown while the home layout and the more-apps grid are
                            // hidden, and this same switch is used by the path branch below.
                            fileBrowserFragment.gridContainer.setVisibility(0);
                            fileBrowserFragment.homeLayout.setVisibility(8);
                            fileBrowserFragment.gridView.setVisibility(8);
                            fileBrowserFragment.loadDirectory(LauncherUtils.getRecycleBinDir(), null);
                            fileBrowserFragment.iconView.setImageDrawable(fileBrowserFragment.activity.getResources().getDrawable(R.drawable.recycle_bin, null));
                            fileBrowserFragment.titleView.setText(ShortcutHelper.getShortcutLabel(fileBrowserFragment.activity, string));
                            fileBrowserFragment.pathInput.setText(fileBrowserFragment.getString(R.string.recycle_bin));
                            fileBrowserFragment.showMoreButton();
                        } else if (string2 != null) {
                            // Any other named location with a path opens that path. loadDirectory
                            // runs before the existence check, so the title, path text and icon
                            // are set only when the file exists.
                            fileBrowserFragment.activeDir = fileBrowserFragment.getFolderForPath(string2);
                            fileBrowserFragment.gridContainer.setVisibility(0);
                            fileBrowserFragment.homeLayout.setVisibility(8);
                            fileBrowserFragment.gridView.setVisibility(8);
                            fileBrowserFragment.showMoreButton();
                            File file = new File(string2);
                            fileBrowserFragment.loadDirectory(file, null);
                            if (file.exists()) {
                                if (string2.contains(".Recycle Bin")) {
                                    // Example: "/storage/emulated/0/.Recycle Bin/docs" split on a
                                    // slash followed by a literal dot gives
                                    // ["/storage/emulated/0", "Recycle Bin/docs"]. recyclePath is
                                    // then ".Recycle Bin/docs", and it is shown as that path with
                                    // ".Recycle Bin" replaced by the localized recycle-bin name.
                                    // The path must contain "/." for pathParts[1] to exist.
                                    String[] pathParts = string2.split("/\\.");
                                    String recyclePath = "." + pathParts[1];
                                    if (pathParts.length > 2) {
                                        fileBrowserFragment.pathInput.setText(recyclePath.replace(".Recycle Bin", fileBrowserFragment.getString(R.string.recycle_bin)));
                                    } else {
                                        fileBrowserFragment.pathInput.setText(recyclePath.replace(".Recycle Bin", fileBrowserFragment.getString(R.string.recycle_bin)));
                                    }
                                    fileBrowserFragment.iconView.setImageDrawable(fileBrowserFragment.activity.getResources().getDrawable(R.drawable.recycle_bin, null));
                                } else {
                                    // Ordinary folders show the raw path and a generic folder
                                    // icon, and their title is the name argument.
                                    fileBrowserFragment.pathInput.setText(string2);
                                    fileBrowserFragment.iconView.setImageDrawable(fileBrowserFragment.activity.getResources().getDrawable(R.drawable.filetype_dir, null));
                                }
                                fileBrowserFragment.titleView.setText(string);
                            }
                        }
                    }
                    // extra is the saved-state Bundle, which may be null on a fresh start.
                    Bundle bundle = (Bundle) this.extra;
                    // A folder extra takes priority over saved state, which takes priority over an
                    // existing currentDir, and the storage root is the last resort. A folder extra
                    // that names a missing or non-directory path leaves currentDir unchanged and
                    // also skips the saved-state branch.
                    String string3 = fileBrowserFragment.getArguments().getString("net.appositedesigns.fileexplorer.extra.FOLDER");
                    if (string3 != null) {
                        File file2 = new File(string3);
                        if (file2.exists() && file2.isDirectory()) {
                            fileBrowserFragment.currentDir = file2;
                        }
                    } else if (bundle != null && bundle.getSerializable("current-dir") != null) {
                        // The saved "current-dir" value is turned into a path with toString and
                        // used without checking that it still exists.
                        String currentDirPath = bundle.getSerializable("current-dir").toString();
                        fileBrowserFragment.currentDir = new File(currentDirPath);
                    } else if (fileBrowserFragment.currentDir == null) {
                        // The storage root is used only when nothing else has set currentDir, so a
                        // directory from an earlier setup is kept.
                        fileBrowserFragment.currentDir = fileBrowserFragment.getStorageRoot().getRootDir();
                    }
                    ArrayList arrayList2 = new ArrayList();
                    int i2 = 0;
                    // The quick-access grid always gets exactly six entries, so QUICK_ACCESS_ICONS
                    // and QUICK_ACCESS_KEYS must each hold at least six elements. Each entry pairs
                    // key i with icon i and an empty third value.
                    while (i2 < 6) {
                        int icon = FileBrowserFragment.QUICK_ACCESS_ICONS[i2];
                        arrayList2.add(new Attributes(FileBrowserFragment.QUICK_ACCESS_KEYS[i2], icon, ""));
                        i2++;
                    }
                    ((GridView) view.findViewById(R.id.gridView)).setAdapter(new MultiTypeAdapter(fileBrowserFragment, arrayList2));
                    // A fresh pendingEntries list is created, and the adapter on the next lines is
                    // built over this same list object.
                    fileBrowserFragment.pendingEntries = new ArrayList();
                    fileBrowserFragment.recyclerView = (RecyclerView) view.findViewById(R.id.rv_file_explorer);
                    fileBrowserFragment.adapter = new ImageLoadParams(fileBrowserFragment, fileBrowserFragment.activity, fileBrowserFragment.pendingEntries);
                    // UiTaskRunner variant 26 receives this task and runs on the UI thread 500 ms
                    // later, through the home layout's message queue.
                    fileBrowserFragment.homeLayout.postDelayed(new UiTaskRunner(this, (byte) 26), 500L);
                    PreferenceManager.getDefaultSharedPreferences((Activity) fileBrowserFragment.getStorageRoot().value).getBoolean("focusOnParent", true);
                    // The initial directory load happens only when the accepted flag is true in
                    // that preferences file. Otherwise currentDir is chosen but not loaded here.
                    if (((Activity) fileBrowserFragment.getStorageRoot().value).getSharedPreferences("eula_marker_file_v2.5", 0).getBoolean("eula_accepted_v2.5", false)) {
                        fileBrowserFragment.loadDirectory(fileBrowserFragment.currentDir, null);
                    }
                    // Mode 1 is ListView.CHOICE_MODE_SINGLE. Item 3 is pre-checked and the
                    // selector is set to white.
                    fileBrowserFragment.listView.setChoiceMode(1);
                    fileBrowserFragment.listView.setSelector(R.color.white);
                    fileBrowserFragment.listView.setItemChecked(3, true);
                    // The last step starts a new plain thread running ThreadRunnable variant 0 for
                    // the fragment. run() returns without waiting for that thread.
                    new Thread(new ThreadRunnable(fileBrowserFragment, (byte) 0)).start();
                    return;

                // Opens or creates a folder whose label is in data. The ActionContext in the
                // listener's source holds the host MainActivity and a HomeScreenView holder. The
                // lookup passes the label, the current pager page, "Desktop" and "AppFolderIcon".
                case (byte) 3:
                    List findItems = FileExplorerApp.getDatabase().getViewItemDao().findByLabel((String) this.data, ((MainActivity) ((ActionContext) ((ActionClickListener2) this.listener).source).host).viewPager.getCurrentItem(), "Desktop", "AppFolderIcon");
                    // A match runs FolderRunnable variant 0 on the UI thread. With no match, the
                    // label "Desktop" gets variant 1, and any other label falls through to
                    // creating a new folder.
                    if (!findItems.isEmpty()) {
                        ((MainActivity) ((ActionContext) ((ActionClickListener2) this.listener).source).host).runOnUiThread(new FolderRunnable(this, (byte) 0));
                    } else if (((String) this.data).equals("Desktop")) {
                        ((MainActivity) ((ActionContext) ((ActionClickListener2) this.listener).source).host).runOnUiThread(new FolderRunnable(this, (byte) 1));
                    } else {
                        // createFolder is called on this thread with the host, the holder and the
                        // label. The HomeScreenCallback receives this task, so it can read the
                        // label from data.
                        LauncherItemUtils.createFolder((MainActivity) ((ActionContext) ((ActionClickListener2) this.listener).source).host, (HomeScreenView) ((ActionContext) ((ActionClickListener2) this.listener).source).holder, (String) this.data, new HomeScreenCallback(this));
                    }
                    return;

                // Renames a desktop item. extra is the EditText with the new name, data a String,
                // and listener a FolderRenameTask holding the MainActivity context and the
                // ViewItem.
                case (byte) 4:
                    ViewItemDao desktopDatabase = FileExplorerApp.getDatabase().getViewItemDao();
                    String obj = ((EditText) this.extra).getText().toString();
                    // The check runs as a blocking Room call on this thread, using the current
                    // page, data and the typed text. If it returns any rows, the rename is not
                    // applied and ItemRenameRunnable variant 0 runs on the UI thread instead.
                    List sameNameItems = (List) DBUtil.performBlocking(desktopDatabase.database, true, false, new ItemQueryTask((byte) 1, ((MainActivity) ((FolderRenameTask) this.listener).context).viewPager.getCurrentItem(), (String) this.data, obj));
                    if (!sameNameItems.isEmpty()) {
                        ((MainActivity) ((FolderRenameTask) this.listener).context).runOnUiThread(new ItemRenameRunnable(this, (byte) 0));
                        return;
                    }
                    ViewItemDao desktopDatabase2 = FileExplorerApp.getDatabase().getViewItemDao();
                    // The item is found by its label, package, parent folder and the current page.
                    // Only the first match is changed, and with no match nothing is written and no
                    // UI runnable is posted.
                    List matchingItems = (List) DBUtil.performBlocking(desktopDatabase2.database, true, false, new ItemLookupTask(((ViewItem) ((FolderRenameTask) this.listener).viewItem).label, ((ViewItem) ((FolderRenameTask) this.listener).viewItem).pkg, ((ViewItem) ((FolderRenameTask) this.listener).viewItem).parentFolder, ((MainActivity) ((FolderRenameTask) this.listener).context).viewPager.getCurrentItem(), (byte) 0));
                    if (!matchingItems.isEmpty()) {
                        ((DesktopItemRow) matchingItems.get(0)).rename = ((EditText) this.extra).getText().toString();
                        // Only the rename field changes and the label stays, so later lookups by
                        // label still find this row.
                        try {
                            // A failed update is only printed, and the UI runnable below still
                            // runs, so the UI may show a name that was not stored.
                            FileExplorerApp.getDatabase().getViewItemDao().update((DesktopItemRow) matchingItems.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((MainActivity) ((FolderRenameTask) this.listener).context).runOnUiThread(new ItemRenameRunnable(this, (byte) 1));
                        return;
                    }
                    return;

                // Loads the stored themes on this thread into MainActivity.themeItems, then runs
                // ActionTask variant 13 on the UI thread. The field is assigned before the post so
                // that runnable reads the loaded list.
                case (byte) 5:
                    ((MainActivity) this.listener).themeItems = FileExplorerApp.getDatabase().getThemeInfoDao().getThemes();
                    ((MainActivity) this.listener).runOnUiThread(new ActionTask(this, (byte) 13));
                    return;

                // Opens each AppDetail in data that has no matching "AppIcon" row yet. extra is
                // the container passed to the lookup and listener is the MainActivity. The size is
                // read once, so the list must not change while the loop runs.
                case (byte) 6:
                    ArrayList appDetails = (ArrayList) this.data;
                    int size = appDetails.size();
                    int position = 0;
                    appLoop:
                    while (position < size) {
                        AppDetail appDetail = (AppDetail) appDetails.get(position);
                        position++;
                        // The lookup passes -1 where other callers pass the current page, together
                        // with the container from extra.
                        List findItems2 = FileExplorerApp.getDatabase().getViewItemDao().findByLabel(appDetail.label, -1, (String) this.extra, "AppIcon");
                        if (!findItems2.isEmpty()) {
                            for (DesktopItemRow desktopItem2 : (List<DesktopItemRow>) findItems2) {
                                // Already placed for the same user: skip this app
                                if (desktopItem2.label.equals(appDetail.label) && desktopItem2.isCurrentUser == appDetail.isCurrentUser) {
                                    // The labeled continue moves on to the next app, not the next
                                    // row. A row with the same label but a different isCurrentUser
                                    // does not block the app.
                                    continue appLoop;
                                }
                            }
                        }
                        ((MainActivity) this.listener).openAppDetail(appDetail, new AppDetailCallback(this, (byte) 16));
                    }
                    return;

                // For each DesktopItemRow in data, raises the badge count by one and sets the
                // badge color. The color comes from the ColorProvider in extra under
                // ColorKeys.DEFAULT, with -65536 as the fallback. For example, a count of 2
                // becomes 3.
                case (byte) 7:
                    List items = (List) this.data;
                    for (int index = 0; index < items.size(); index++) {
                        ((DesktopItemRow) items.get(index)).notiCount++;
                        ((DesktopItemRow) items.get(index)).notiColor = ((ColorProvider) this.extra).getColor(ColorKeys.DEFAULT, -65536);
                        // Each row is saved on its own, so a failed update skips only that row's
                        // save and is printed. The BadgeRefreshTask for that row is posted anyway.
                        try {
                            FileExplorerApp.getDatabase().getViewItemDao().update((DesktopItemRow) items.get(index));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((MainActivity) this.listener).runOnUiThread(new BadgeRefreshTask((MainActivity) this.listener, (DesktopItemRow) items.get(index)));
                    }
                    return;

                // Applies the CrashReport in data to the ReportQueue in listener, with the
                // TaskSource in extra, resets the attempt counter to 0, then blocks this thread
                // for a backoff delay before returning.
                case (byte) 8:
                    ReportQueue reportQueue = (ReportQueue) this.listener;
                    CrashReport crashReport = (CrashReport) this.data;
                    reportQueue.applyReport(crashReport, (TaskSource) this.extra);
                    ((AtomicInteger) reportQueue.attemptCounter.count).set(0);
                    // baseDelay is one minute divided by rate, in milliseconds. A rate of 0 gives
                    // Infinity, which the cap on the next line turns into 3600000 ms.
                    double baseDelay = 60000.0d / reportQueue.rate;
                    // The delay is multiplier raised to attempts() times baseDelay, capped at
                    // 3600000 ms. For example, rate 1, multiplier 2 and 3 attempts give 2^3 ×
                    // 60000 = 480000 ms, logged as "480.00 s".
                    double delay = Math.min(3600000.0d, Math.pow(reportQueue.multiplier, reportQueue.attempts()) * baseDelay);
                    // Locale.US fixes the decimal point as '.' whatever the device locale, and the
                    // seconds are shown with two decimals.
                    String format = new StringBuilder("Delay for: ").append(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(delay / 1000.0d)})).append(" s for report: ").append(crashReport.reportId).toString();
                    // The message is written only when the tag is loggable at level 3, which is
                    // Log.DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", format, null);
                    }
                    try {
                        // Sleeping blocks the thread that runs this task. An interrupt ends the
                        // wait early and returns quietly, without restoring the interrupt flag.
                        Thread.sleep((long) delay);
                        return;
                    } catch (InterruptedException e3) {
                        return;
                    }

                // Runs the ReportCallable in data on this thread, then posts a BackgroundTask
                // carrying the result and the ItemConsumer in extra to the Handler in listener.
                // The consumer therefore runs on the handler's thread.
                case (byte) 9:
                    Object result = null;
                    try {
                        // Any exception from call() is dropped, and the consumer receives null
                        // instead, so a null result can mean either failure or a real null.
                        result = ((ReportCallable) this.data).call();
                    } catch (Exception e4) {
                    }
                    ((Handler) this.listener).post(new BackgroundTask((ItemConsumer) this.extra, result, (byte) 24));
                    return;

                // Looks up the pending result under DEFAULT_KEY and loads it with a
                // ConfigCollector. The collector combines the DatabaseHandle in extra, the
                // CrashLoader in data and the ConfigConsumer in listener.
                case (byte) 10:
                    CrashLoader crashLoader = (CrashLoader) this.data;
                    try {
                        PendingResult pendingResult = crashLoader.resolver.get(ObjectMarker.DEFAULT_KEY);
                        ResultLoader.load(pendingResult, new ConfigCollector((DatabaseHandle) this.extra, crashLoader, (ConfigConsumer) this.listener, null, (byte) 11));
                        return;
                    } catch (Throwable e) {
                        crashLoader.handleError(e);
                        return;
                    }

                // The indicator is detached before it is attached to the pager in data through the
                // attacher in extra, so it is bound to one pager at a time.
                case (byte) 11:
                    ((ScrollingPagerIndicator) this.listener).detachFromPager();
                    ((ScrollingPagerIndicator) this.listener).attachToPager(this.data, (ScrollingPagerIndicator.PagerAttacher) this.extra);
                    return;

                // Inserts every ViewItem in data as a new row, then posts a single RedrawTask
                // variant 13 to the Activity in extra once the loop is done. Unlike saveViewItem,
                // this copy includes position (xL, yL, xP, yP) and span (spanX, spanY).
                // ensureItemColor runs on each item before it is copied.
                case (byte) 12:
                    ArrayList viewItems = (ArrayList) this.data;
                    for (int i3 = 0; i3 < viewItems.size(); i3++) {
                        ViewItem viewItem = (ViewItem) viewItems.get(i3);
                        LauncherItemUtils.ensureItemColor(viewItem);
                        DesktopItemRow row = new DesktopItemRow();
                        row.xL = viewItem.xL;
                        row.yL = viewItem.yL;
                        row.xP = viewItem.xP;
                        row.yP = viewItem.yP;
                        row.pkg = viewItem.pkg;
                        row.label = viewItem.label;
                        row.rename = viewItem.rename;
                        row.type = viewItem.type;
                        row.useMask = viewItem.useMask;
                        row.widgetId = viewItem.widgetId;
                        row.widgetWidthDp = viewItem.widgetWidthDp;
                        row.widgetHeightDp = viewItem.widgetHeightDp;
                        row.parentFolder = viewItem.parentFolder;
                        row.useTheme = viewItem.useTheme;
                        row.themePackage = viewItem.themePackage;
                        row.themeResIdName = viewItem.themeResIdName;
                        row.url = viewItem.url;
                        row.resIdName = viewItem.resIdName;
                        row.time = viewItem.time;
                        row.infoName = viewItem.infoName;
                        row.notiCount = viewItem.noti_count;
                        row.folderIconIndex = viewItem.folderIconIndex;
                        row.isHidden = viewItem.isHidden;
                        row.isLocked = viewItem.isLocked;
                        row.isSystemWidget = viewItem.isSystemWidget;
                        row.spanX = viewItem.spanX;
                        row.spanY = viewItem.spanY;
                        row.pageNo = viewItem.pageNo;
                        row.isResizeEnabled = viewItem.isResizeEnabled;
                        try {
                            // The id returned by add is stored back in mID, which lets later
                            // saveViewItem calls find this row by id. If add fails, mID keeps its
                            // old value, the error is printed and the loop continues with the next
                            // item.
                            viewItem.mID = FileExplorerApp.getDatabase().getViewItemDao().add(row);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LauncherItemUtils.runOnUiThread((Activity) this.extra, new RedrawTask(this, (byte) 13));
                    return;

                // Kind 13 writes a single edited item back, in contrast to kind 12, which inserts
                // new ones.
                case (byte) 13:
                    saveViewItem();
                    return;

                case (byte) 14:
                    // The request details are taken from the AdCallbackWrapper in extra, and the
                    // AdHostLoader is built with the context in data.
                    RequestDetails requestDetails = ((AdCallbackWrapper) this.extra).request;
                    ConnectionHandler connectionHandler = (ConnectionHandler) this.listener;
                    Context context3 = (Context) this.data;
                    // load receives the ConnectionHandler from listener, and the byte picks the
                    // loader's variant.
                    new AdHostLoader(context3, requestDetails, (byte) 0).load(connectionHandler);
                    return;

                case (byte) 15:
                    // Sends one message through the network endpoint of the service host behind
                    // the ServiceCall in data.
                    ServiceCall serviceCall = (ServiceCall) this.data;
                    ExternalListener externalListener = (ExternalListener) this.extra;
                    ResultSink resultSink = (ResultSink) this.listener;
                    NetworkEndpoint networkEndpoint = ((ServiceHost) serviceCall.host).core.network;
                    // A new handle is created and used both as the send target and inside the
                    // message, so the ExternalListener and the ResultSink in the message are tied
                    // to this handle. The message goes out under code 1017.
                    TaskHandle newHandle = networkEndpoint.newHandle();
                    networkEndpoint.send(newHandle, 1017, new ServiceMessage(newHandle, externalListener, resultSink));
                    return;

                case (byte) 16:
                    // Same delivery flow as kind 1, but for a WebRequestHolder. extra is the
                    // RequestResponse and listener an optional follow-up Runnable.
                    WebRequestHolder webRequestHolder = (WebRequestHolder) this.data;
                    synchronized (webRequestHolder.lock) {
                    }
                    RequestResponse webRequestResponse = (RequestResponse) this.extra;
                    WebResponse webResponse = (WebResponse) webRequestResponse.result;
                    // A null WebResponse in result means success, and payload is handed to
                    // deliverResult. A non-null WebResponse goes to the holder's listener, which
                    // is read under the holder's lock.
                    if (webResponse == null) {
                        webRequestHolder.deliverResult(webRequestResponse.payload);
                    } else {
                        WebResponseListener webResponseListener;
                        synchronized (webRequestHolder.lock) {
                            webResponseListener = webRequestHolder.listener;
                        }
                        webResponseListener.onResponse(webResponse);
                    }
                    // An intermediate response keeps the holder open, and any other response
                    // finishes it with "done" before the follow-up runnable runs.
                    if (webRequestResponse.intermediate) {
                        webRequestHolder.markIntermediate("intermediate-response");
                    } else {
                        webRequestHolder.finish("done");
                    }
                    if (((Runnable) this.listener) != null) {
                        ((Runnable) this.listener).run();
                        return;
                    }
                    return;

                case (byte) 17:
                    // Restores the StateSaver in data up to the level stored in the LifecycleState
                    // in listener. Each stage also runs at every higher level, so level 3 runs
                    // restoreState, restoreBasic and restoreMedium, and level 0 runs nothing.
                    StateSaver stateSaver = (StateSaver) this.data;
                    int i4 = ((LifecycleState) this.listener).level;
                    if (i4 > 0) {
                        Bundle savedState = null;
                        Bundle bundle2 = (Bundle) ((LifecycleState) this.listener).bundle;
                        // With no bundle at all, restoreState receives null. Otherwise it receives
                        // the nested bundle stored under the key in extra, which may also be null.
                        if (bundle2 != null) {
                            savedState = bundle2.getBundle((String) this.extra);
                        }
                        stateSaver.restoreState(savedState);
                    }
                    if (((LifecycleState) this.listener).level >= 2) {
                        stateSaver.restoreBasic();
                    }
                    if (((LifecycleState) this.listener).level >= 3) {
                        stateSaver.restoreMedium();
                    }
                    if (((LifecycleState) this.listener).level >= 4) {
                        stateSaver.restoreFull();
                        return;
                    }
                    return;

                case (byte) 18:
                    // The script returns an object holding document.body.innerText, and the
                    // WebView delivers it to the JsValueReceiver built in the kind 18 constructor.
                    JsValueReceiver jsValueReceiver = (JsValueReceiver) this.data;
                    WebView webView = (WebView) this.extra;
                    // The script runs only when JavaScript is enabled. Otherwise the receiver is
                    // never called from here.
                    if (webView.getSettings().getJavaScriptEnabled()) {
                        try {
                            webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", jsValueReceiver);
                            return;
                        } catch (Throwable th6) {
                            // If evaluateJavascript throws, the receiver still gets a call, with
                            // an empty string, so waiting listeners are released.
                            jsValueReceiver.onReceiveValue("");
                            return;
                        }
                    }
                    return;

                case (byte) 19:
                    // Reads whether third-party cookies are accepted and stores the result in the
                    // bundle in extra under "accept_3p_cookie", then applies cookie settings with
                    // an AdConfig carrying that bundle.
                    CookieConfig cookieConfig = (CookieConfig) this.data;
                    Bundle bundle3 = (Bundle) this.extra;
                    SettingsCallback settingsCallback = (SettingsCallback) this.listener;
                    Context context4 = cookieConfig.context;
                    CookieManager cookieManager = CookieManager.getInstance();
                    // If CookieManager.getInstance() returns null, the bundle stores false.
                    bundle3.putBoolean("accept_3p_cookie", cookieManager != null ? cookieManager.acceptThirdPartyCookies(cookieConfig.allowThirdParty) : false);
                    AdConfig adConfig2 = (AdConfig) new AdConfig((byte) 1).withExtras(bundle3);
                    // CookieSettings.apply gets the config's context, a wrapper around the new
                    // AdConfig, and the SettingsCallback from listener.
                    CookieSettings.apply(context4, new AdCallbackWrapper(adConfig2), settingsCallback);
                    return;

                case (byte) 20:
                    // runAction blocks on each handler in turn, so this kind should run on a
                    // thread that may wait.
                    runAction();
                    return;

                case (byte) 21:
                    // Logs an "error" event with "what" set to data and "extra" set to extra. With
                    // no logger on the EventSource in listener, the event is dropped without any
                    // sign.
                    if (((EventSource) this.listener).logger != null) {
                        ((EventSource) this.listener).logger.logEvent("error", "what", (String) this.data, "extra", (String) this.extra);
                        return;
                    }
                    return;

                case (byte) 22:
                    ((WebViewLoader) this.data).evaluate((String) this.extra, (ValueCallback) this.listener);
                    return;

                case (byte) 23:
                    startWebView();
                    return;

                case (byte) 24:
                    // Hands the request holder in extra and the ItemCollection in listener to the
                    // BillingTracker in data.
                    BillingTracker.dispatchRequest((BillingTracker) this.data, (TypedHolder2) this.extra, (ItemCollection) this.listener);
                    return;

                case (byte) 25:
                    // Hands a ServiceResponse and its ServiceListener to the BillingTracker in
                    // data for result handling.
                    BillingTracker.dispatchResult((BillingTracker) this.data, (ServiceResponse) this.extra, (ServiceListener) this.listener);
                    return;

                // Sends the string in extra through the ReceiverTask in data with the latch
                // callback from listener, passing null for the last two arguments.
                case (byte) 26:
                    ((ReceiverTask) this.data).send((String) this.extra, (CountDownLatchCallback) this.listener, null, null);
                    return;

                case (byte) 27:
                    handleMessage();
                    return;

                case (byte) 28:
                    // Sets event_state to 1 on the offline_buffered_pings rows whose gws_query_id
                    // equals the string in extra, then writes the PingRequest in listener through
                    // DbPingWriter. The id is bound as a "?" argument, so quotes in it need no
                    // escaping.
                    SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) this.data;
                    String[] strArr = new String[]{(String) this.extra};
                    PingRequest pingRequest = (PingRequest) this.listener;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("event_state", Integer.valueOf(1));
                    sQLiteDatabase.update("offline_buffered_pings", contentValues, "gws_query_id = ?", strArr);
                    DbPingWriter.write(sQLiteDatabase, pingRequest);
                    return;

                // Every kind without its own case lands here, including 29 to 127 and the negative
                // byte values, and is passed to ResultDispatcher.
                default:
                    ResultDispatcher.dispatch((DispatchItem) this.data, (RequestDetails) this.extra, (DispatchCallback) this.listener);
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Writing throw in front of the call tells the
            // compiler this path ends, without run() having to declare checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure, the cast to T is unchecked and never fails at runtime, so the
        // original throwable is thrown unchanged, whatever T is inferred to be.
        throw (T) thrown;
    }
}
