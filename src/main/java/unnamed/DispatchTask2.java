/*
 * Runs one small deferred action, chosen by a type byte and applied to two object slots that the
 * chosen branch casts to the classes it expects. The actions include releasing a handle after a
 * task, cancelling work by id, completing futures and result slots, dispatching values to
 * subscriptions, migrating a legacy SQLite file into the app database, building popup menus, and
 * applying loaded items, animations or toasts to launcher views. The general constructor takes the
 * type byte from the caller, while the other two constructors fix types 10 and 12. All three
 * fields are final and are set once, at construction. Any throwable from a branch leaves run()
 * unchanged through rethrow.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.StrictMode;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.calroro.maclauncher.DB.AppDatabase;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.themestime.mac.ui.launcher.R;

import desktop.CustomViews.TopViewDrawing;
import desktop.Entity.MenuItem;
import desktop.Entity.ViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch that run() takes. Values 0 to 28 each have their own case, and any other
     * value falls to the default branch.
     */
    public final byte type;
    /**
     * Receiver or first input of the action. Its runtime class must match what the chosen branch
     * casts it to, or run() fails with a ClassCastException.
     */
    public final Object target;
    /**
     * Second input of the action. Like target, the class it must have depends on type.
     */
    public final Object argument;

    /**
     * The caller supplies the type byte here, so matching it to the right target and argument
     * classes is the caller's duty.
     */
    public DispatchTask2(Object target, Object argument, byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    // Constructor for the pending screen item task (type 10)
    public DispatchTask2(ArrayList target, ScreenItem argument, TaskMarker marker) {
        this.type = 10;
        this.target = target;
        this.argument = argument;
    }

    // Constructor for the database migration task (type 12)
    public DispatchTask2(FileExplorerApp firstParam, FileExplorerApp target, AppDatabase argument) {
        this.type = 12;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Casts both slots to the branch's types and returns after one action. Every branch ends in a
     * return, so no case falls through to the next.
     */
    @Override
    public void run() {
        HomeScreenView homeScreen;
        try {
            switch (this.type) {
                case 0:
                    // Copies the entries of the LongSparseArray argument into the target through
                    // SparseArrayUtils.
                    SparseArrayUtils.copyInto((SparseArrayTarget) this.target, (LongSparseArray) this.argument);
                    return;
                case 1:
                    // Run the task, then release the handle
                    ReleaseHandle releaseHandle = (ReleaseHandle) this.target;
                    Runnable runnable = (Runnable) this.argument;
                    // The finally block releases the handle even when the runnable throws, and the
                    // exception still propagates to the caller.
                    try {
                        runnable.run();
                    } finally {
                        releaseHandle.release();
                    }
                    return;
                case 2:
                    // Cancel the work for every id returned by the query
                    WorkDatabase db = (WorkDatabase) this.target;
                    WorkDispatcher manager = (WorkDispatcher) this.argument;
                    WorkSpecDao workDao = db.B();
                    // getClass() is called only so that a null DAO throws a NullPointerException
                    // here, before the query runs.
                    workDao.getClass();
                    ThemeQuery roomSQLiteQuery = new ThemeQuery((byte) 11);

                    // Runs the id query against the DAO's workSpecIds source and casts the result
                    // to a list of id strings. Each id is then cancelled in list order, and an
                    // empty list cancels nothing.
                    List<String> workSpecIds = (List<String>) ObservableUtils.query(
                            workDao.workSpecIds, true, false, roomSQLiteQuery);

                    for (String id : workSpecIds) {
                        WorkTagCanceller.cancelWorkByTag(manager, id);
                    }
                    return;
                case 3:
                    UUID id = (UUID) this.argument;
                    // Cancels work through the target dispatcher, using the string form of the
                    // UUID argument as the tag.
                    String idString = id.toString();
                    idString.getClass();
                    WorkTagCanceller.cancelWorkByTag((WorkDispatcher) this.target, idString);
                    return;
                case 4:
                    ResultCollector collector = (ResultCollector) this.target;
                    ResultArgs args = (ResultArgs) this.argument;
                    // Registers a listener on the collector. When it fires with two values, those
                    // values are passed to handleResult together with the captured args and
                    // collector.
                    collector.listeners.addListener((a, b) -> { ResultCollector.handleResult(args, collector, a, b); });
                    return;
                case 5:
                    // Provide the result once
                    ProviderSlot providerSlot = (ProviderSlot) this.target;
                    Result result = (Result) this.argument;
                    // Only a call that finds the slot UNSET stores the result. A later call
                    // reaches StateChecks.fail instead of overwriting the stored value.
                    if (providerSlot.value == ProviderSlot.UNSET) {
                        ProviderCallback pc;
                        // The pending callback is taken and cleared, and the value is stored,
                        // under the slot's lock so the writes happen together. The callback is
                        // then invoked after the lock is released.
                        synchronized (providerSlot) {
                            pc = providerSlot.pending;
                            providerSlot.pending = null;
                            providerSlot.value = result;
                        }
                        pc.onProvided(result);
                    } else {
                        StateChecks.fail("provide() can be called only once.");
                    }
                    return;
                case 6:
                    // Collect the result, or keep it pending
                    PendingResults pendingResults = (PendingResults) this.target;
                    Result result2 = (Result) this.argument;
                    // Under the lock, while values is still null the result object itself is
                    // queued in pending. Once values exists, the output of the result's get() is
                    // appended instead.
                    synchronized (pendingResults) {
                        if (pendingResults.values == null) {
                            pendingResults.pending.add(result2);
                        } else {
                            pendingResults.values.add(result2.get());
                        }
                    }
                    return;
                case 7:
                    // Emission dispatch
                    List<Subscription> subscriptions = (List<Subscription>) this.target;
                    Source currentValue = (Source) this.argument;
                    Iterator<Subscription> subscriptionIterator = subscriptions.iterator();
                    while (subscriptionIterator.hasNext()) {
                        Subscription subscription = subscriptionIterator.next();
                        Object value = currentValue.value;
                        Filter filter = subscription.predicate;
                        // The source's current value is read afresh for each subscription. A match
                        // emits a PresentValue wrapping filter.apply(), and a miss emits the
                        // shared AbsentValue.INSTANCE, so each subscriber receives one emission
                        // per run.
                        OptionalValue optional = filter.matches(value)
                                ? new PresentValue(filter.apply())
                                : AbsentValue.INSTANCE;
                        Emitter emitter = subscription.emitter;
                        // Null guard: a missing emitter throws here instead of inside emit.
                        emitter.getClass();
                        emitter.emit(optional);
                    }
                    return;
                case 8:
                    // Store false under the given key
                    PreferenceSink prefSink = (PreferenceSink) this.target;
                    prefSink.put((String) this.argument, Boolean.FALSE);
                    return;
                case 9:
                    // Apply the thread priority and policy, then run the task
                    ThreadConfig helper = (ThreadConfig) this.target;
                    Runnable runnable2 = (Runnable) this.argument;
                    // setThreadPriority(int) changes the calling thread, so the priority and
                    // policy apply to whichever thread runs this task, and they are set before the
                    // wrapped runnable starts. A null policy leaves the current StrictMode policy
                    // as it is.
                    android.os.Process.setThreadPriority(helper.priority);
                    StrictMode.ThreadPolicy policy = helper.policy;
                    if (policy != null) {
                        StrictMode.setThreadPolicy(policy);
                    }
                    runnable2.run();
                    return;
                case 10:
                    // Remove the pending item and apply its state to the view
                    ArrayList screens = (ArrayList) this.target;
                    ScreenItem screenItem = (ScreenItem) this.argument;
                    // The contains check makes the branch a no-op when the item has already been
                    // removed, so a view is tagged at most once per pending item. After the
                    // removal, the owner's view is tagged with the item's index through
                    // StringUtils.setTag.
                    if (screens.contains(screenItem)) {
                        screens.remove(screenItem);
                        View view = screenItem.owner.view;
                        int position = screenItem.index;
                        view.getClass();
                        StringUtils.setTag(view, position);
                    }
                    return;
                case 11:
                    // Complete the completer with the callable's result
                    Callable callable = (Callable) this.target;
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.argument;
                    // Any Exception thrown by call() completes the completer exceptionally instead
                    // of escaping from run().
                    try {
                        completer.set(callable.call());
                    } catch (Exception e) {
                        completer.setException(e);
                    }
                    return;
                case 12:
                    // FileExplorerApp migration task - migrateDatabase
                    FileExplorerApp app = (FileExplorerApp) this.target;
                    AppDatabase appDatabase = (AppDatabase) this.argument;
                    try {
                        // Opens the legacy file read-only. If the file is missing or cannot be
                        // opened, openDatabase throws, and the outer catch logs the error and
                        // returns without touching appDatabase.
                        SQLiteDatabase oldDatabase = SQLiteDatabase.openDatabase(
                                app.getDatabasePath("Application.db").getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

                        try {
                            Log.d("FileExplorerApp", "Starting database migration...");
                            // The seven migrations run in this fixed order against the same open
                            // handle. A failure in any one of them stops the ones after it.
                            LauncherUtils.migrateGestureData(oldDatabase, appDatabase);
                            LauncherUtils.migrateHiddenApps(oldDatabase, appDatabase);
                            LauncherUtils.migrateLockedApps(oldDatabase, appDatabase);
                            LauncherUtils.migrateTaskBarApps(oldDatabase, appDatabase);
                            LauncherUtils.migrateThemeAppIcons(oldDatabase, appDatabase);
                            LauncherUtils.migrateThemeInfo(oldDatabase, appDatabase);
                            LauncherUtils.migrateViewItems(oldDatabase, appDatabase);
                            Log.d("FileExplorerApp", "Migration completed successfully.");

                            // The old file is deleted only after every migration has returned
                            // normally, so a failed run leaves the source file in place.
                            File oldDbFile = new File(app.getDatabasePath("Application.db").getAbsolutePath());
                            if (oldDbFile.exists()) {
                                boolean deleted = oldDbFile.delete();
                                Log.d("FileExplorerApp", "Old database deleted: " + deleted);
                            }
                        } catch (Throwable th) {
                            // On failure the handle is closed before the throwable is rethrown. An
                            // error from close is attached as suppressed, so the first failure
                            // stays the one that is reported.
                            if (oldDatabase != null) {
                                try {
                                    oldDatabase.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }

                        // On the success path, the source handle is closed after the migrations
                        // and after the file deletion.
                        oldDatabase.close();
                    } catch (Exception e2) {
                        // Exceptions are logged with their stack trace and then swallowed.
                        // Throwables that are not Exceptions go on to the outer handler in run().
                        Log.e("FileExplorerApp", "Error during migration: " + e2.getMessage(), e2);
                        return;
                    }
                    return;
                case 13:
                    // ThemeAssetAdapter - show font download error
                    String msg = ((Exception) this.argument).getMessage();
                    ToastUtils.makeText(
                            (Activity) ((ThemeAssetAdapter) this.target).activity, ((Activity) ((ThemeAssetAdapter) this.target).activity).getString(R.string.font_download_failed, msg), 0)
                            .show();
                    return;
                case 14:
                    // Set the outcome
                    ResultSetter future = (ResultSetter) this.target;
                    future.set((Outcome) this.argument);
                    return;
                case 15:
                    // PopupPresenter 1
                    AppIconHolder contextMenu = (AppIconHolder) this.target;
                    ViewItem item = (ViewItem) this.argument;
                    // The holder's componentHolder must be a MainActivity, because it supplies the
                    // strings and the layout inflater.
                    Context context = (MainActivity) contextMenu.componentHolder;
                    contextMenu.boundObject = item;
                    contextMenu.tvLable.setText(R.string.systemMenu);

                    ArrayList menuItems = new ArrayList();
                    int itemCount;
                    int[] icons;
                    String[] labels;

                    // When matchesLabel reports the locked-apps label, a third Unlock entry is
                    // added after Open and Remove. The labels and icons are kept in parallel
                    // arrays that share the same index.
                    boolean lockedAppsEnabled = contextMenu.matchesLabel(R.string.locked_apps, "launcher_app_locked");

                    if (lockedAppsEnabled) {
                        itemCount = 3;
                        icons = new int[]{R.drawable.folder_icon, R.drawable.remove, R.drawable.unlocked_icon};
                        labels = new String[]{
                                context.getString(R.string.open),
                                context.getString(R.string.remove),
                                context.getString(R.string.unlock_apps)
                        };
                    } else {
                        itemCount = 2;
                        icons = new int[]{R.drawable.folder_icon, R.drawable.remove};
                        labels = new String[]{
                                context.getString(R.string.open),
                                context.getString(R.string.remove)
                        };
                    }

                    // Builds one MenuItem per index, so itemCount must not exceed the length of
                    // either array.
                    for (int i = 0; i < itemCount; i++) {
                        MenuItem menuItem = new MenuItem();
                        menuItem.label = labels[i];
                        menuItem.icon = icons[i];
                        menuItems.add(menuItem);
                    }

                    // Each item gets its own inflated row. Every row but the last uses menu_item,
                    // and the last uses last_desktop_menu_item with its divider hidden. With three
                    // items, rows 0 and 1 are plain rows and row 2 is the closing row.
                    for (int i = 0; i < menuItems.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        TextView textView;
                        View inflatedView;

                        if (i < menuItems.size() - 1) {
                            inflatedView = inflater.inflate(R.layout.menu_item, null, false);
                        } else {
                            inflatedView = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
                        }

                        textView = inflatedView.findViewById(R.id.item_text);
                        textView.setText(((MenuItem) menuItems.get(i)).label);
                        inflatedView.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems.get(i)).icon);
                        contextMenu.menuContainer.addView(inflatedView);

                        if (i == menuItems.size() - 1) {
                            inflatedView.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
                        }

                        // The row index is stored as the view's tag, and the holder is set as the
                        // click listener of every row. Each click therefore reaches the same
                        // handler, carrying the position of the row that was clicked.
                        inflatedView.setTag(i);
                        inflatedView.setOnClickListener(contextMenu);
                    }
                    return;
                case 16:
                    // PopupPresenter 2
                    AppIconHolder twoRowMenu = (AppIconHolder) this.target;
                    ViewItem item2 = (ViewItem) this.argument;
                    context = (MainActivity) twoRowMenu.componentHolder;
                    twoRowMenu.boundObject = item2;
                    twoRowMenu.tvLable.setText(R.string.systemMenu);

                    ArrayList menuItems2 = new ArrayList();
                    // Same layout as case 15, but always exactly two rows, Open and Remove, with
                    // no locked-apps check.
                    icons = new int[]{R.drawable.folder_icon, R.drawable.remove};

                    for (int i = 0; i < 2; i++) {
                        MenuItem menuItem = new MenuItem();
                        if (i == 0) {
                            menuItem.label = context.getString(R.string.open);
                            menuItem.icon = icons[i];
                        } else {
                            menuItem.label = context.getString(R.string.remove);
                            menuItem.icon = icons[i];
                        }
                        menuItems2.add(menuItem);
                    }

                    // Rows are inflated as in case 15: row 0 is a plain row, and row 1 is the
                    // closing row with its divider hidden. Each row is tagged with its index.
                    for (int i = 0; i < menuItems2.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        TextView textView;
                        View inflatedView;

                        if (i < menuItems2.size() - 1) {
                            inflatedView = inflater.inflate(R.layout.menu_item, null, false);
                        } else {
                            inflatedView = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
                        }

                        textView = inflatedView.findViewById(R.id.item_text);
                        textView.setText(((MenuItem) menuItems2.get(i)).label);
                        inflatedView.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems2.get(i)).icon);
                        twoRowMenu.menuContainer.addView(inflatedView);

                        if (i == menuItems2.size() - 1) {
                            inflatedView.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
                        }

                        inflatedView.setTag(i);
                        inflatedView.setOnClickListener(twoRowMenu);
                    }
                    return;
                case 17:
                    // HomeScreenView.openApp(String)
                    HomeScreenView homeScreen2 = (HomeScreenView) ((HostAdapter) this.target).host;
                    String tagId = (String) this.argument;
                    homeScreen2.openApp(tagId);
                    return;
                case 18:
                    // Show toast and call back false
                    ResultCallback callback = (ResultCallback) this.argument;
                    // Shows the already-present toast on the target activity, then reports false
                    // to the callback.
                    ToastUtils.makeText((Activity) this.target, R.string.Shortcut_already_present, 0).show();
                    callback.onResult(false);
                    return;
                case 19:
                    // Apply the loaded items if the load generation still matches
                    LoadCallback2 loadCallback2 = (LoadCallback2) this.target;
                    ArrayList folders = (ArrayList) this.argument;
                    homeScreen = loadCallback2.homeScreen;
                    int gen = loadCallback2.generation;
                    Activity act = loadCallback2.activity;

                    CellComparator cellOrder = HomeScreenView.cellOrder;
                    // If the home screen's load generation has changed since this load began, the
                    // loaded folders are discarded untouched.
                    if (gen != homeScreen.loadGeneration) return;
                    // Otherwise the folders are applied to the home screen. FolderLoader then
                    // loads their items into the grid, using a fresh LoadCallback2 that carries
                    // the same home screen, generation and activity.
                    homeScreen.setItems(folders);
                    FolderLoader.loadItems(act, folders, homeScreen.grid,
                            new LoadCallback2(homeScreen, gen, act));
                    return;
                case 20:
                    // HomeScreenView - animate cells moving to new positions
                    HomeScreenView homeView = (HomeScreenView) this.target;
                    HashMap changed = (HashMap) this.argument;

                    CellComparator cellOrderComp = HomeScreenView.cellOrder;
                    // Each changed item maps to its previous on-screen position, and items with no
                    // view are skipped. Each view is first offset so that it still appears at its
                    // old position, then animated back to zero translation over 250 ms with
                    // deceleration. For example, an old x of 100 and a new left of 40 give a
                    // translationX of 60, which then eases to 0.
                    for (Map.Entry entry : (Set<Map.Entry>) changed.entrySet()) {
                        View childView = homeView.getViewFor((DesktopItem) entry.getKey());
                        if (childView == null) continue;
                        PointF oldPos = (PointF) entry.getValue();
                        childView.setTranslationX(oldPos.x - childView.getLeft());
                        childView.setTranslationY(oldPos.y - childView.getTop());
                        childView.animate().translationX(0f).translationY(0f)
                                .setDuration(250L)
                                .setInterpolator(Interpolators.DECELERATE).start();
                    }
                    return;
                case 21:
                    // HomeScreenView - animation end action
                    AnimationEndAction action1 = (AnimationEndAction) this.argument;
                    View animView = (View) this.target;

                    CellComparator cellOrderComp2 = HomeScreenView.cellOrder;
                    // Alpha and scale are restored to 1 before the end action runs, so the view is
                    // left fully visible at its normal size.
                    animView.setAlpha(1f);
                    animView.setScaleX(1f);
                    animView.setScaleY(1f);
                    action1.run();
                    return;
                case 22:
                    // TopViewDrawing - recycle bitmap
                    Bitmap overlay = (Bitmap) this.argument;
                    TopViewDrawing drawing = (TopViewDrawing) this.target;

                    CellComparator cellOrderComp3 = HomeScreenView.cellOrder;
                    // Resets the drawing's state and clears its bitmap field, redraws it and hides
                    // the view, and only then recycles the overlay bitmap.
                    drawing.finished = true;
                    drawing.bitmap = null;
                    drawing.particles.clear();
                    drawing.animating = false;
                    drawing.invalidate();
                    drawing.setVisibility(View.GONE);
                    overlay.recycle();
                    return;
                case 23:
                    // Remove the folder view from its parent
                    ViewGroup parent = (ViewGroup) this.target;
                    HomeFolderView homeFolderView = (HomeFolderView) this.argument;
                    parent.removeView(homeFolderView);
                    return;
                case 24:
                    // Write the built result, or report the failure
                    ResultSource source = (ResultSource) this.target;
                    ReportHeader header = (ReportHeader) this.argument;
                    try {
                        // Any Exception thrown by build() or by write() goes to the header's
                        // reporter instead of leaving run().
                        header.write(source.build());
                    } catch (Exception e3) {
                        header.reporter.report(e3);
                    }
                    return;
                case 25:
                    // Finish the job without rescheduling
                    JobInfoSchedulerService javaJobService = (JobInfoSchedulerService) this.target;
                    JobParameters parameters = (JobParameters) this.argument;
                    int jobId2 = JobInfoSchedulerService.n;
                    // Passing false to jobFinished tells the job scheduler not to reschedule this
                    // job.
                    javaJobService.jobFinished(parameters, false);
                    return;
                case 26:
                    // UI - run on UI thread with empty check
                    MainActivity activity = (MainActivity) this.target;
                    ResultCallback callback2 = (ResultCallback) this.argument;
                    boolean started = MainActivity.sReady;
                    // The recycle bin counts as empty unless storage or media permission is held
                    // and its listing returns at least one entry. listFiles returns null for a
                    // directory that is missing or cannot be read, and that case also counts as
                    // empty.
                    boolean isEmpty = true;
                    File binDir = LauncherUtils.getRecycleBinDir();
                    boolean hasPermission = LauncherUtils.hasPermissions(MainActivity.instance, MainActivity.storagePermissions)
                            || LauncherUtils.hasPermissions(MainActivity.instance, MainActivity.sMediaPermissions);
                    if (hasPermission) {
                        File[] files = binDir.listFiles();
                        if (files != null && files.length != 0) {
                            isEmpty = false;
                        }
                    }
                    // The result is posted to the UI thread inside a ThemeCatalog task of type 5,
                    // together with the callback.
                    activity.runOnUiThread(new ThemeCatalog((byte) 5, callback2, isEmpty));
                    return;
                case 27:
                    // UI - set home dock items if not destroyed
                    MainActivity mainActivity = (MainActivity) this.target;
                    ArrayList dockItems = (ArrayList) this.argument;
                    boolean started2 = MainActivity.sReady;
                    // Skips the dock update when the activity is finishing or has been destroyed.
                    if (mainActivity.isFinishing() || mainActivity.isDestroyed()) return;
                    mainActivity.homeDock.setItems(dockItems);
                    return;
                case 28:
                    // Run if ready
                    MainActivity mainActivity2 = (MainActivity) this.target;
                    Runnable readyRunnable = (Runnable) this.argument;
                    boolean started3 = MainActivity.sReady;
                    // When isActivityAlive reports false, the runnable is dropped rather than
                    // queued.
                    if (mainActivity2.isActivityAlive()) {
                        readyRunnable.run();
                    }
                    return;
                default:
                    // MainActivity - set market item password
                    MainActivity mainActivity3 = (MainActivity) this.target;
                    MarketObj marketObj = (MarketObj) this.argument;
                    boolean started4 = MainActivity.sReady;
                    // The market item is stored even when it is null. The cached password is
                    // updated only for a non-null item, so a null item leaves the previous cached
                    // value in place.
                    mainActivity3.marketItem = marketObj;
                    if (marketObj != null) {
                        MainActivity.cachedSelection = marketObj.getPassword();
                    }
                    return;
            }
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, whether checked or not, without wrapping
            // it.
            throw rethrow(th);
        }
    }

    /**
     * Erasure turns the cast to T into a no-op, so a checked throwable passes through run(), which
     * cannot declare it. Returning RuntimeException lets callers write "throw rethrow(th)", which
     * the compiler treats as a statement that ends the method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T { throw (T) th; }
}
