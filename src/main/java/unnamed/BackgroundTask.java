package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.UserHandle;
import android.os.UserManager;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.broadcasts.AlarmBroadcast;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.FileListEntry;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.notifications.NotificationService;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

/**
 * A Runnable whose job is chosen by kind. For each kind, context and payload hold different types
 * and are cast in that branch, so pairing the wrong kind with them fails with ClassCastException.
 */
public final class BackgroundTask
implements Runnable {
    public final byte kind;
    public final Object context;
    public Object payload;

    /**
     * The boolean is ignored. Context comes before payload here.
     */
    public BackgroundTask(byte by, Object object, Object object2, boolean bl) {
        this.kind = by;
        this.context = object;
        this.payload = object2;
    }

    /**
     * The argument order is reversed: payload first, then context.
     */
    public BackgroundTask(Object object, Object object2, byte by) {
        this.kind = by;
        this.payload = object;
        this.context = object2;
    }

    /**
     * Sequential executor worker (kind 25). Payload starts null and, while draining, holds the
     * runnable being executed.
     */
    public BackgroundTask(SerialTaskExecutor serialTaskExecutor) {
        this.kind = 25;
        this.context = serialTaskExecutor;
    }

    /**
     * Hands the future's outcome to the setter. A cancelled future gives setResult(null), a
     * failure gives a FailedResult with the cause, and otherwise the value is passed on.
     */
    private final void deliverFutureResult() {
        PendingFuture pendingFuture = (PendingFuture) this.payload;
        Object object = pendingFuture;
        boolean bl = pendingFuture.isCancelled();
        ResultSetter resultSetter = (ResultSetter) this.context;
        if (bl) {
            resultSetter.setResult(null);
            return;
        }
        try {
            boolean interrupted = false;
            try {
                // Wait for the result without giving up on interrupts
                while (true) {
                    try {
                        object = pendingFuture.get();
                        break;
                    } catch (InterruptedException interruptedException) {
                        interrupted = true;
                    }
                }
            } finally {
                // Restores the interrupt only after the value is in hand, so the wait is never cut
                // short but callers still see the interrupt.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        } catch (ExecutionException executionException) {
            Throwable cause = executionException.getCause();
            resultSetter.set(new FailedResult(cause));
            return;
        }
        resultSetter.set(object);
    }

    /**
     * Applies the follow-up for the selected app. selectedApp is cleared at the end whether or not
     * it was set.
     */
    private final void handleSelectedApp() {
        MainActivity activity = ((LauncherEventReceiver) this.context).activity;
        BatteryStatusUpdater updater = FileExplorerApp.getDatabase().getStatusUpdater();
        String pkg = (String) this.payload;
        updater.updateFolder(pkg, "include_both_folders");
        AppDetail appDetail = new AppDetail();
        appDetail.pkg = pkg;
        try {
            ObservableUtils.runQuery((DatabaseHandle) FileExplorerApp.getDatabase().getHandleProvider().handle, false, true, new StringQuery(pkg, (byte) 6));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        AppDetail selectedApp = activity.selectedApp;
        if (selectedApp != null) {
            DatabaseProvider provider = FileExplorerApp.getDatabase().getProvider();
            String selectedPkg = selectedApp.pkg;
            boolean isCurrentUser = selectedApp.isCurrentUser;
            activity.setLockEntry((AppLockEntry) ObservableUtils.runQuery((DatabaseHandle) provider.handle, true, false, new PackageQuery((byte) 3, selectedPkg, isCurrentUser)));
            activity.runOnUiThread(new DispatchTask((byte) 22, this, appDetail, false));
            // A locked selection is unlocked, then the hidden-app list is reloaded from the
            // dispatcher rather than edited in place.
            if (selectedApp.isLocked) {
                activity.setAppLocked(selectedApp, false);
                AppDispatcher dispatcher = FileExplorerApp.getDatabase().getDispatcher();
                String lockedPkg = selectedApp.pkg;
                boolean lockedCurrentUser = selectedApp.isCurrentUser;
                ObservableUtils.runQuery((DatabaseHandle) dispatcher.handle, false, true, new PackageQuery((byte) 1, lockedPkg, lockedCurrentUser));
                activity.hiddenApps.clear();
                activity.hiddenApps.addAll(FileExplorerApp.getDatabase().getDispatcher().getItems());
            }
        }
        activity.selectedApp = null;
    }

    private final void launchDesktopItem() {
        LaunchContext launchContext = (LaunchContext) this.context;
        Activity activity = (Activity) launchContext.activity;
        LauncherItem launcherItem = (LauncherItem) this.payload;
        if (launcherItem == null) {
            return;
        }
        // The default of 2 is what "Open launcher settings" relies on, since that label breaks
        // without assigning n.
        int n = 2;
        switch (launcherItem.type) {
            case "shortcut":
                // The shortcut id comes from the launch context, not from the item.
                LauncherUtils.startShortcutSafely((LauncherApps) activity.getSystemService("launcherapps"), launcherItem.packageName, launcherItem.id, (String) launchContext.shortcutId);
                break;
            case "app": {
                Attributes attributes = new Attributes(launcherItem.id, launcherItem.label, true, launcherItem.packageName, launcherItem.activityName, false, launcherItem.userId, launcherItem.iconPath);
                ((MainActivity) activity).launchApp(attributes, "");
                return;
            }
            case "function": {
                boolean bl = LauncherUtils.hasControlCenterApp(activity, ((MainActivity) activity).marketItem);
                // Labels are matched as exact English strings. Any other text falls to -1 and
                // nothing is launched.
                switch (launcherItem.label) {
                    case "Expand status bar":
                        n = 0;
                        break;
                    case "Power off":
                        n = 1;
                        break;
                    case "Open launcher settings":
                        break;
                    case "Open app drawer":
                        n = 3;
                        break;
                    case "Google voice search":
                        n = 4;
                        break;
                    case "Open control center":
                        n = 5;
                        break;
                    case "Open system settings":
                        n = 6;
                        break;
                    case "Google search":
                        n = 7;
                        break;
                    case "Lock screen":
                        n = 8;
                        break;
                    case "Screenshot":
                        n = 9;
                        break;
                    default:
                        n = -1;
                        break;
                }
                ComponentName componentName = null;
                switch (n) {
                    case 0: {
                        // Expands the status bar through reflected methods
                        try {
                            boolean useSetter = launchContext.useSetter;
                            Object statusBarService = launchContext.statusBarService;
                            if (useSetter) {
                                Method setMethod = (Method) launchContext.setMethod;
                                if (statusBarService != null && setMethod != null) {
                                    // The reflected status-bar methods are called with no
                                    // arguments. Any reflection failure is only printed.
                                    setMethod.invoke(statusBarService, null);
                                }
                            } else if (statusBarService != null) {
                                Method getMethod = (Method) launchContext.getMethod;
                                if (getMethod != null) {
                                    getMethod.invoke(statusBarService, null);
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    }
                    case 1: {
                        // Power off, lock screen and screenshot go out as broadcasts for the
                        // control center app. When that app is not installed, the confirmation
                        // dialog is shown instead and nothing is sent.
                        if (!bl) {
                            new PermissionDialog(activity, "open_control_center_confirmation", 0).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.system.request.power.dialog");
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(268435456);
                        activity.sendBroadcast(intent);
                        ((MainActivity) activity).gestureDetector.start();
                        return;
                    }
                    case 2:
                        ((MainActivity) activity).openLauncherSettings();
                        return;
                    case 3:
                        ((MainActivity) activity).openAppDrawer();
                        return;
                    case 4: {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.VoiceSearchActivity");
                        try {
                            activity.startActivity(intent);
                        } catch (Exception exception) {
                            try {
                                // Falls back to the generic speech recognizer with request code
                                // 49. If that fails too, a toast is shown only while the activity
                                // is still alive.
                                activity.startActivityForResult(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 49);
                            } catch (Exception exception2) {
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    ToastUtils.makeText(activity, R.string.feature_not_supported_device, 1).show();
                                }
                            }
                        }
                        break;
                    }
                    case 5:
                        ((MainActivity) activity).openControlCenter();
                        return;
                    case 6:
                        ((MainActivity) activity).openSystemSettings();
                        return;
                    case 7: {
                        SearchManager searchManager = (SearchManager) activity.getSystemService("search");
                        if (searchManager != null) {
                            componentName = searchManager.getGlobalSearchActivity();
                        }
                        Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
                        intent.addFlags(268435456);
                        // Without a global search component the intent stays implicit.
                        if (componentName != null) {
                            intent.setComponent(componentName);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("source", activity.getPackageName());
                        intent.putExtra("app_data", bundle);
                        intent.putExtra("query", "");
                        intent.putExtra("select_query", true);
                        try {
                            activity.startActivity(intent);
                        } catch (Exception exception) {
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                ToastUtils.makeText(activity, R.string.device_not_supported, 1).show();
                            }
                        }
                        break;
                    }
                    case 8: {
                        if (!bl) {
                            new PermissionDialog(activity, "open_control_center_confirmation", 0).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.system.request.lock.screen");
                        intent.addFlags(268435456);
                        activity.sendBroadcast(intent);
                        ((MainActivity) activity).gestureDetector.start();
                        return;
                    }
                    case 9: {
                        if (!bl) {
                            new PermissionDialog(activity, "open_control_center_confirmation", 0).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.system.request.screen.shot");
                        intent.addFlags(268435456);
                        activity.sendBroadcast(intent);
                        ((MainActivity) activity).gestureDetector.start();
                        return;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Long-press timer for drag. It only marks the press if a drag has not already begun.
     */
    private final void onLongPressTimeout() {
        View view = (View) this.payload;
        DragTouchListener listener = (DragTouchListener) this.context;
        DragState dragState = listener.dragState;
        if (!dragState.isDragging) {
            dragState.longPressTriggered = true;
            Log.d("DragStartMenu", "Long press timer triggered for: " + listener.appDetail.label);
            // Stops the parent from intercepting touches so later moves reach this view.
            if (view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Updates the lock entry with the intent's name if one exists (query 17). Otherwise it inserts
     * a one-element array (query 16).
     */
    private final void saveAppFromIntent() {
        DatabaseProvider provider = FileExplorerApp.getDatabase().getProvider();
        Intent intent = (Intent) this.payload;
        String name = intent.getStringExtra("name");
        AppLockEntry entry = (AppLockEntry) ObservableUtils.runQuery((DatabaseHandle) provider.handle, true, false, new StringQuery(name, (byte) 18));
        if (entry != null) {
            entry.userId = intent.getStringExtra("userId");
            entry.pkg = intent.getStringExtra("pkg");
            entry.activityInfo = intent.getStringExtra("activity_info");
            entry.locked = intent.getBooleanExtra("isLocked", false);
            // When the extras are missing, isLocked defaults to false and isCurrentUser defaults
            // to true.
            entry.currentUser = intent.getBooleanExtra("isCurrentUser", true);
            try {
                DatabaseProvider writer = FileExplorerApp.getDatabase().getProvider();
                ObservableUtils.runQuery((DatabaseHandle) writer.handle, false, true, new DatabaseWriteTask(writer, entry, (byte) 17));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            AppLockEntry[] entries = new AppLockEntry[1];
            (entries[0] = new AppLockEntry()).init(intent.getStringExtra("userId"), intent.getStringExtra("name"), intent.getStringExtra("pkg"),
                    intent.getStringExtra("activity_info"), intent.getBooleanExtra("isLocked", false),
                    intent.getBooleanExtra("isCurrentUser", true));
            try {
                DatabaseProvider writer = FileExplorerApp.getDatabase().getProvider();
                ObservableUtils.runQuery((DatabaseHandle) writer.handle, false, true, new DatabaseWriteTask(writer, entries, (byte) 16));
            } catch (Exception exception) {
                // Write errors are only printed. UI task 15 below is still posted.
                exception.printStackTrace();
            }
        }
        ((MainActivity) this.context).runOnUiThread(new ActionTask(this, (byte) 15));
    }

    /**
     * Drains the executor's queue on this thread until it is empty. The state values are 1 IDLE, 2
     * QUEUING, 3 QUEUED and 4 RUNNING, as spelled out in toString. Only one worker drains at a
     * time.
     */
    public void drainSequentialQueue() {
        boolean hasSetRunning = false;
        boolean bl = false;
        try {
            while (true) {
                SerialTaskExecutor executor = (SerialTaskExecutor) this.context;
                ArrayDeque queue = executor.queue;
                synchronized (queue) {
                    // RUNNING is claimed once per drain, on the first pass only. The counter
                    // therefore goes up once per claim, not once per task.
                    if (!hasSetRunning) {
                        // Another worker is already draining the queue
                        if (executor.state == 4) {
                            return;
                        }
                        executor.counter += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }
                    // The empty poll and the switch to IDLE happen under the same lock that guards
                    // the queue. A task added right after this sees IDLE and needs a new worker,
                    // so it is never left sitting in a queue nobody drains.
                    if ((this.payload = (Runnable) executor.queue.poll()) == null) {
                        executor.state = 1;
                        return;
                    }
                }
                // Clears any interrupt before each task so one task's interrupt does not leak into
                // the next. The flags are OR-ed together and restored once, in the finally.
                bl |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException runtimeException) {
                    // A RuntimeException is logged and the loop moves on to the next task. An
                    // Error is not caught here and escapes to case 25.
                    SerialTaskExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, runtimeException);
                } finally {
                    // With payload cleared between tasks, toString shows the executor state
                    // instead of a finished runnable.
                    this.payload = null;
                }
            }
        } finally {
            if (bl) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Billing override check. The payload future must already be done; if it is not, the
            // IllegalStateException is caught below and reported through onFailure.
            case 0: {
                BillingResultHandler handler = (BillingResultHandler) this.context;
                Future future = (ResultFuture) this.payload;
                // Fast path that reads a failure without blocking or unwrapping an
                // ExecutionException.
                if (future instanceof FailureAccessFuture) {
                    Throwable failure = ((FailureAccessFuture) future).tryGetFailure();
                    if (failure != null) {
                        handler.onFailure(failure);
                        return;
                    }
                }
                Object value;
                try {
                    if (!future.isDone()) {
                        throw new IllegalStateException(TextFormat.format("Future was expected to be done: %s", future));
                    }
                    boolean interrupted = false;
                    try {
                        while (true) {
                            try {
                                value = future.get();
                                break;
                            } catch (InterruptedException interruptedException) {
                                interrupted = true;
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (ExecutionException executionException) {
                    handler.onFailure(executionException.getCause());
                    return;
                } catch (Throwable throwable) {
                    handler.onFailure(throwable);
                    return;
                }
                Integer override = (Integer) value;
                int overrideValue = override;
                BillingTracker tracker = (BillingTracker) handler.tracker;
                // A positive override value becomes a tracked outcome (code 93) for the consumer.
                // Zero or a negative value runs the fallback instead.
                if (overrideValue > 0) {
                    byte callType = handler.callType;
                    BillingOutcome outcome = BillingResults.create(override, "Billing override value was set by a license tester.");
                    tracker.track(93, callType, outcome);
                    ((ResultConsumer) handler.resultConsumer).accept(outcome);
                } else {
                    ((Runnable) handler.fallback).run();
                }
                return;
            }
            case 1: {
                OverflowPopup popup = (OverflowPopup) this.payload;
                MenuPresenter presenter = (MenuPresenter) this.context;
                ActionMenu menu = presenter.menu;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                }
                View menuView = (View) presenter.menuView;
                // The popup is shown only while the menu view is attached to a window. Otherwise
                // the request is simply dropped.
                if (menuView != null && menuView.getWindowToken() != null) {
                    if (!popup.isShowing()) {
                        // A popup without an anchor is not shown and not recorded.
                        if (popup.anchorView != null) {
                            popup.show(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }
                // Cleared in every path so a new open request can be posted.
                presenter.pendingOpenRunnable = null;
                return;
            }
            case 2:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((ActivityTracker) this.context);
                return;
            case 3: {
                // Rebuilds the drawer list from every user profile. Only profiles that are not the
                // current user go into workProfileUsers.
                AppDrawerLoader loader = (AppDrawerLoader) this.context;
                loader.hiddenApps = FileExplorerApp.getDatabase().getDispatcher().getItems();
                loader.storedApps = FileExplorerApp.getDatabase().getAppStore().getAll();
                loader.appListMode = ContextUtil.getAppListMode(loader.activity);
                HashMap appCache = loader.appCache;
                HashMap workProfileUsers = loader.workProfileUsers;
                try {
                    loader.activity.getPackageManager();
                    ArrayList apps = loader.apps;
                    if (apps != null) {
                        apps.clear();
                    } else {
                        loader.apps = new ArrayList<>();
                    }
                    if (!workProfileUsers.isEmpty()) {
                        workProfileUsers.clear();
                    }
                    if (!appCache.isEmpty()) {
                        appCache.clear();
                    }
                    UserManager userManager = (UserManager) loader.activity.getSystemService("user");
                    LauncherApps launcherApps = (LauncherApps) loader.activity.getSystemService("launcherapps");
                    if (userManager != null) {
                        for (UserHandle userHandle : userManager.getUserProfiles()) {
                            UserHandleInfo userProfile = new UserHandleInfo(userManager.getSerialNumberForUser(userHandle), userHandle);
                            if (launcherApps != null) {
                                for (LauncherActivityInfo activityInfo : launcherApps.getActivityList(null, userHandle)) {
                                    ApplicationInfo applicationInfo = activityInfo.getApplicationInfo();
                                    // The key is "(none)://" plus package plus "/" plus activity,
                                    // passed through the profile's toKey.
                                    String key = userProfile.toKey("(none)://" + applicationInfo.packageName + "/" + activityInfo.getName());
                                    AppDetail appDetail = new AppDetail();
                                    appDetail.userId = key;
                                    appDetail.label = activityInfo.getLabel().toString();
                                    appDetail.pkg = applicationInfo.packageName;
                                    appDetail.activityInfoName = activityInfo.getName();
                                    appDetail.isSorted = false;
                                    appDetail.isCurrentUser = userProfile.isCurrentUser();
                                    if (!userProfile.isCurrentUser()) {
                                        workProfileUsers.put(key, userProfile);
                                    }
                                    loader.addApp(appDetail);
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Runs even if the enumeration above threw, so the UI refresh (task 6) is always
                // posted.
                ArrayList apps = loader.apps;
                apps.addAll(FileUtils.sortAndCopyList(apps));
                loader.activity.runOnUiThread(new RefreshTask(this, (byte) 6));
                return;
            }
            case 4:
                try {
                    ((QueueHolder) this.context).queue.put((NetworkRequest) this.payload);
                } catch (InterruptedException interruptedException) {
                    // On interrupt the request is not queued, and the flag is restored for the
                    // caller.
                    Thread.currentThread().interrupt();
                }
                return;
            case 5:
                ((BundleDispatcher) this.context).dispatcher.dispatch((Bundle) this.payload);
                return;
            case 6: {
                // Starts the change animations for one batch. The old view slides and fades out,
                // while the new view returns to its resting place and fades in.
                AnimationBatch batch = (AnimationBatch) this.context;
                ArrayList items = (ArrayList) this.payload;
                int size = items.size();
                int n = 0;
                while (n < size) {
                    Object object = items.get(n);
                    n++;
                    ItemAnimation itemAnimation = (ItemAnimation) object;
                    ArrayList animating = batch.animating;
                    long duration = batch.duration;
                    AnimatedHolder holderA = itemAnimation.holderA;
                    View oldView;
                    if (holderA == null) {
                        oldView = null;
                    } else {
                        oldView = holderA.itemView;
                    }
                    AnimatedHolder holderB = itemAnimation.holderB;
                    View newView;
                    if (holderB != null) {
                        newView = holderB.itemView;
                    } else {
                        newView = null;
                    }
                    if (oldView != null) {
                        ViewPropertyAnimator animator = oldView.animate().setDuration(duration);
                        // Holders are recorded as animating before the animation starts, so the
                        // listeners can find them when it ends.
                        animating.add(itemAnimation.holderA);
                        // The old view moves by the distance between the two positions. For
                        // example, fromX 10 and toX 40 translate it by 30.
                        animator.translationX(itemAnimation.toX - itemAnimation.fromX);
                        animator.translationY(itemAnimation.toY - itemAnimation.fromY);
                        animator.alpha(0.0F).setListener(new ChangeAnimationListener(batch, itemAnimation, animator, oldView, (byte) 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator animator = newView.animate();
                        animating.add(itemAnimation.holderB);
                        animator.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                                .setListener(new ChangeAnimationListener(batch, itemAnimation, animator, newView, (byte) 1)).start();
                    }
                }
                // The batch is emptied and dropped once all of its animations are started.
                items.clear();
                batch.batches.remove(items);
                return;
            }
            case 7: {
                WorkLogger logger = WorkLogger.getLogger();
                String tag = WorkScheduler.TAG;
                WorkEntry workEntry = (WorkEntry) this.payload;
                logger.log(tag, "Scheduling work " + workEntry.id);
                ((WorkScheduler) this.context).queue.enqueue(workEntry);
                return;
            }
            // Starts the callback before taking any locks. The locks are then taken in a fixed
            // order: the request lock first, then the job.
            case 8: {
                LoadRequest request = (LoadRequest) this.payload;
                request.callback.start();
                synchronized (request.lock) {
                    synchronized ((LoadJob) this.context) {
                        CallbackList queue = ((LoadJob) this.context).queue;
                        // Delivers only if this request is still pending on the job. A delivery
                        // failure is rethrown wrapped in a RequestException, and the job is not
                        // drained in that case.
                        if (queue.pending.contains(new RequestKey(request, AppOpenAdTask.INSTANCE))) {
                            LoadJob job = (LoadJob) this.context;
                            try {
                                request.deliver(job.responseHandler, 5);
                            } catch (Throwable throwable) {
                                throw new RequestException(throwable);
                            }
                        }
                        ((LoadJob) this.context).drain();
                    }
                }
                return;
            }
            case 9: {
                ImageLoadResult result = (ImageLoadResult) this.context;
                ImageViewHolder holder = (ImageViewHolder) result.second;
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadParams params = (ImageLoadParams) result.owner;
                ImageRequests requests = Glide.with(params.context);
                Bitmap bitmap = (Bitmap) this.payload;
                ImageRequestBuilder builder = requests.as(Drawable.class).load(bitmap);
                DiskCachePolicy policy = DiskCachePolicy.DEFAULT;
                ((ImageRequestBuilder) builder.apply((ImageOptions) new ImageOptions().diskCacheStrategy(policy)).placeholder(params.placeholder).centerCrop()).into(holder.imageView);
                return;
            }
            case 10: {
                FileListLoader loader = (FileListLoader) this.context;
                DocumentItem[] children = ((DocumentItem) this.payload).listChildren();
                int length = children.length;
                for (int n = 0; n < length; n++) {
                    DocumentItem child = children[n];
                    // Skips null entries, null names and names starting with ".".
                    if (child != null && child.getName() != null && !child.getName().startsWith(".")) {
                        FileListEntry entry = new FileListEntry();
                        entry.setName(child.getName());
                        entry.setDocumentFile(child);
                        // Directories get size 0. A missing column reads as 0, so the date then
                        // becomes the epoch.
                        if (child.isFile()) {
                            FileDocumentProvider file = (FileDocumentProvider) child;
                            entry.setSize(DocumentQueries.queryLong(file.context, file.uri, "_size", 0L));
                        } else {
                            entry.setSize(0L);
                        }
                        FileDocumentProvider document = (FileDocumentProvider) child;
                        entry.setLastModified(new Date(DocumentQueries.queryLong(document.context, document.uri, "last_modified", 0L)));
                        loader.entries.add(entry);
                    }
                }
                loader.activity.runOnUiThread(new MainActivityTask(this, (byte) 5));
                return;
            }
            case 11: {
                BatteryStatusUpdater updater = FileExplorerApp.getDatabase().getStatusUpdater();
                EditText nameInput = (EditText) this.payload;
                String newName = nameInput.getText().toString();
                RenameFolderRequest request = (RenameFolderRequest) this.context;
                ViewItem item = (ViewItem) request.item;
                MainActivity activity = (MainActivity) request.activity;
                // The new name must be unused among desktop folders on the current page.
                if (updater.queryItems(newName, activity.mainViewPager.getCurrentItem(), "Desktop", "AppFolderIcon").isEmpty()) {
                    // Reserved names are checked both in their localized form and as the English
                    // literals.
                    String name = nameInput.getText().toString();
                    // Reserved folder names cannot be used
                    if (!name.equals(activity.getString(R.string.locked_apps)) && !name.equals("Locked Apps")
                            && !name.equals(activity.getString(R.string.hidden_apps)) && !name.equals("Hidden Apps")) {
                        BatteryStatusUpdater folderUpdater = FileExplorerApp.getDatabase().getStatusUpdater();
                        String label = item.label;
                        String parentFolder = item.parentFolder;
                        List folders = folderUpdater.queryItems(label, activity.mainViewPager.getCurrentItem(), parentFolder, "AppFolderIcon");
                        if (!folders.isEmpty()) {
                            BatteryStatusUpdater childUpdater = FileExplorerApp.getDatabase().getStatusUpdater();
                            String folderLabel = item.label;
                            // Children are looked up by the folder's old label. This has to happen
                            // before the folder row's label is changed below.
                            List children = childUpdater.queryByFolder(activity.mainViewPager.getCurrentItem(), folderLabel);
                            for (int i = 0; i < children.size(); i++) {
                                ((DesktopItem2) children.get(i)).folderName = nameInput.getText().toString();
                                try {
                                    FileExplorerApp.getDatabase().getStatusUpdater().update((DesktopItem2) children.get(i));
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                            ((DesktopItem2) folders.get(0)).label = nameInput.getText().toString();
                            try {
                                FileExplorerApp.getDatabase().getStatusUpdater().update((DesktopItem2) folders.get(0));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            // Result codes sent to the UI: 1 means renamed, 2 means the folder row
                            // was not found, and 0 means the name is taken or reserved.
                            activity.runOnUiThread(new FolderRenameTask(this, (byte) 1));
                            return;
                        }
                        activity.runOnUiThread(new FolderRenameTask(this, (byte) 2));
                        return;
                    }
                }
                activity.runOnUiThread(new FolderRenameTask(this, (byte) 0));
                return;
            }
            case 12:
                // With the flag on, any network access from this thread kills the process.
                if (((StrictModeConfig) this.context).enabled) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                            .build());
                }
                try {
                    ((Runnable) this.payload).run();
                } catch (Throwable throwable) {
                    // A throwable from the task is swallowed. It is logged only when level 6
                    // (ERROR) is loggable for the tag.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                    }
                }
                return;
            // Runs the current task, then keeps pulling tasks from the dispatcher. A null from
            // nextTask ends this worker.
            case 13: {
                int n = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable throwable) {
                            // A failing task goes to the exception handler and does not stop the
                            // loop.
                            ExceptionHandlers.handle(EmptyContext.INSTANCE, throwable);
                        }
                        Runnable runnable = ((BoundedDispatcher) this.context).nextTask();
                        if (runnable == null) {
                            return;
                        }
                        this.payload = runnable;
                        // Yield the thread after a batch of tasks when the parent wants to dispatch
                        if (++n >= 16) {
                            BoundedDispatcher dispatcher = (BoundedDispatcher) this.context;
                            if (DispatchHelper.isDispatchNeeded(dispatcher.parent, dispatcher)) {
                                BoundedDispatcher current = (BoundedDispatcher) this.context;
                                // Re-dispatching this same worker yields the thread without giving
                                // up its slot. Payload already holds the next task, so nothing is
                                // lost.
                                DispatchHelper.dispatch(current.parent, current, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // Only a throwable that escapes the loop itself lowers the running-worker
                    // count. It does so under workerLock and then rethrows.
                    BoundedDispatcher dispatcher = (BoundedDispatcher) this.context;
                    synchronized (dispatcher.workerLock) {
                        BoundedDispatcher.runningWorkers.decrementAndGet(dispatcher);
                    }
                    throw throwable;
                }
            }
            case 14: {
                VolumeController controller = (VolumeController) this.context;
                MainActivity activity = controller.activity;
                try {
                    NotificationManager notificationManager = activity.notificationManager;
                    if (notificationManager != null) {
                        // Stream 3 is AudioManager.STREAM_MUSIC and flag 0 shows no volume UI.
                        // Without notification policy access, UI task 23 runs instead.
                        if (notificationManager.isNotificationPolicyAccessGranted()) {
                            controller.audio.setStreamVolume(3, ((SeekBar) this.payload).getProgress(), 0);
                        } else {
                            activity.runOnUiThread(new MainActivityTask(this, (byte) 23));
                        }
                    }
                } catch (Exception exception) {
                    // Any failure setting the volume ends in a toast. If notificationManager is
                    // null, nothing happens.
                    LauncherUtils.showMessageOnUi(MainActivity.instance, activity.getString(R.string.mobile_doesnt_allow));
                }
                return;
            }
            case 15: {
                MainActivity activity = ((SuggestionCallback) this.context).activity;
                activity.appSuggestions.clear();
                activity.appSuggestions.addAll((List) this.payload);
                TaskRunner.post(activity.backgroundExecutor, new ListUpdateTask(activity, (byte) 4));
                return;
            }
            case 16: {
                MainActivity activity = (MainActivity) ((ImageLoadResult) this.context).owner;
                // Walks backwards so remove(n) does not skip the entry that moves into slot n.
                for (int n = activity.widgetItems.size() - 1; n >= 0; n--) {
                    // The payload list must hold at least one item, because only the package of
                    // item 0 is matched.
                    if (((Notification) activity.widgetItems.get(n)).pack.equals(((DesktopItem2) ((List) this.payload).get(0)).pkg)) {
                        NotificationListenerService service = NotificationService.instance;
                        if (service != null) {
                            String key = ((Notification) activity.widgetItems.get(n)).key;
                            try {
                                service.cancelNotification(key);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        activity.widgetItems.remove(n);
                    }
                }
                activity.bannerAd.refresh();
                activity.refreshRecents();
                return;
            }
            case 17: {
                PageInfo page = (PageInfo) ((HostAdapter) this.context).page;
                try {
                    BatteryStatusUpdater updater = FileExplorerApp.getDatabase().getStatusUpdater();
                    int pageIndex = page.pageIndex;
                    // The same query kind 4 is run for both the Desktop and Widgets containers of
                    // this page.
                    ObservableUtils.runQuery((DatabaseHandle) updater.handle, false, true, new ItemVisibilityTask("Desktop", pageIndex, (byte) 4));
                    ObservableUtils.runQuery((DatabaseHandle) updater.handle, false, true, new ItemVisibilityTask("Widgets", pageIndex, (byte) 4));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                page.activity.runOnUiThread(new ActionTask(this, (byte) 8));
                return;
            }
            case 18: {
                DispatchTask dispatchTask = (DispatchTask) ((ActionTask) this.context).target;
                // Everything here is skipped when ads are already disabled.
                if (AdPolicy.shouldShowAds(MainActivity.instance)) {
                    MainActivity activity = MainActivity.instance;
                    File clipboardFile = LauncherUtils.clipboardFile;
                    try {
                        Intent intent = new Intent(activity, AlarmBroadcast.class);
                        // 67108864 is PendingIntent.FLAG_IMMUTABLE, and 18 is the request code for
                        // this alarm.
                        PendingIntent broadcast = PendingIntent.getBroadcast(activity.getApplicationContext(), 18, intent,
                                67108864);
                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService("alarm");
                        // Alarm type 0 is RTC_WAKEUP, so the trigger is wall-clock time. 86400000
                        // ms is 24 hours.
                        if (alarmManager != null) {
                            // Ads stay removed for one day
                            alarmManager.set(0, 86400000L + System.currentTimeMillis(), broadcast);
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                ToastUtils.makeText(activity, activity.getString(R.string.ads_removed_for_days, 1L), 1).show();
                            }
                            ContextUtil.setAdEnabled(activity, false);
                        }
                    } catch (Exception exception) {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            ToastUtils.makeText(activity, activity.getString(R.string.error_removing_ads_days, 1L), 1).show();
                        }
                    }
                    // Ads are turned off and the promotion package saved even when setting the
                    // alarm failed.
                    ContextUtil.setAdEnabled(MainActivity.instance, false);
                    ((MainActivity) ((BackgroundTask) dispatchTask.first).context).prefsEditor.putString("promotionAppPkg", (String) this.payload);
                    ((MainActivity) ((BackgroundTask) dispatchTask.first).context).prefsEditor.apply();
                }
                return;
            }
            case 19: {
                // Rebuilds the app lists for every user profile. Unlike case 3, every profile is
                // stored in appInfoMap, not only the other users.
                MainActivity activity = (MainActivity) this.context;
                HashMap itemCache = activity.itemCache;
                ArrayList pendingIcons = activity.pendingIcons;
                HashMap appInfoMap = activity.appInfoMap;
                try {
                    if (pendingIcons != null) {
                        pendingIcons.clear();
                    }
                    ArrayList recentApps = activity.recentApps;
                    if (recentApps != null) {
                        recentApps.clear();
                    }
                    if (!appInfoMap.isEmpty()) {
                        appInfoMap.clear();
                    }
                    if (!itemCache.isEmpty()) {
                        itemCache.clear();
                    }
                    UserManager userManager = (UserManager) activity.getSystemService("user");
                    LauncherApps launcherApps = (LauncherApps) activity.getSystemService("launcherapps");
                    if (userManager != null) {
                        for (UserHandle userHandle : userManager.getUserProfiles()) {
                            UserHandleInfo userProfile = new UserHandleInfo(userManager.getSerialNumberForUser(userHandle), userHandle);
                            if (launcherApps != null) {
                                for (LauncherActivityInfo activityInfo : launcherApps.getActivityList(null, userHandle)) {
                                    ApplicationInfo applicationInfo = activityInfo.getApplicationInfo();
                                    String key = userProfile.toKey("(none)://" + applicationInfo.packageName + "/" + activityInfo.getName());
                                    AppDetail appDetail = new AppDetail();
                                    appDetail.userId = key;
                                    appDetail.label = activityInfo.getLabel().toString();
                                    appDetail.pkg = applicationInfo.packageName;
                                    appDetail.activityInfoName = activityInfo.getName();
                                    appDetail.isSorted = false;
                                    appDetail.isCurrentUser = userProfile.isCurrentUser();
                                    appInfoMap.put(key, userProfile);
                                    activity.addAppDetail(appDetail);
                                }
                            }
                        }
                    }
                    // Only the sorted copy of the pending list goes to the UI, as DispatchTask 18.
                    ArrayList sorted = FileUtils.sortAndCopyList(pendingIcons);
                    activity.runOnUiThread(new DispatchTask((byte) 18, this, sorted, false));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 20:
                ((ViewItemListener) this.payload).onItemRemoved((ViewItem) this.context);
                return;
            case 21:
                this.saveAppFromIntent();
                return;
            case 22:
                this.handleSelectedApp();
                return;
            case 23:
                try {
                    BatteryStatusListener.from(((ServiceHolder) this.context).holder.context).onReceive((Intent) this.payload);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case 24:
                ((ItemConsumer) this.payload).accept(this.context);
                return;
            case 25:
                // If an Error escapes the drain, state goes back to IDLE under the queue lock
                // before rethrowing. Otherwise it would stay RUNNING and no later worker would
                // ever start.
                try {
                    this.drainSequentialQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SerialTaskExecutor) this.context).queue) {
                        ((SerialTaskExecutor) this.context).state = 1;
                    }
                    throw error;
                }
            case 26:
                this.onLongPressTimeout();
                return;
            case 27:
                this.deliverFutureResult();
                return;
            case 28:
                this.launchDesktopItem();
                return;
            default:
                ((AppListListener) ((ListenerHolder) this.context).listener).onAppsLoaded((ArrayList) this.payload);
                return;
        }
    }

    @Override
    public String toString() {
        byte by = this.kind;
        Object object = this.context;
        switch (by) {
            case 0: {
                ToStringBuilder builder = new ToStringBuilder(BackgroundTask.class.getSimpleName(), (byte) 16);
                BillingResultHandler handler = (BillingResultHandler) object;
                ToStringValue value = new ToStringValue((byte) 17, false);
                ((ToStringValue) builder.tail).next = value;
                builder.tail = value;
                value.value = handler;
                return builder.toString();
            }
            // Shows the running task if there is one. Otherwise it shows the state name, and an
            // unknown state prints "null".
            case 25: {
                Runnable running = (Runnable) this.payload;
                String string;
                if (running != null) {
                    string = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((SerialTaskExecutor) object).state;
                    string = builder.append(state != 1
                            ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE")
                            .append("}").toString();
                }
                return string;
            }
            default:
                return super.toString();
        }
    }
}
