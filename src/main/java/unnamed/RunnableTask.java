package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.UserManager;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.notifications.NotificationService;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class RunnableTask implements Runnable {
    public final byte taskKind;
    public final Object firstTarget;
    public final Object secondTarget;

    /**
     * Argument order here is secondTarget, then firstTarget, then taskKind, unlike the constructor
     * below.
     */
    public RunnableTask(Object secondTarget, Object firstTarget, byte taskKind) {
        this.taskKind = taskKind;
        this.secondTarget = secondTarget;
        this.firstTarget = firstTarget;
    }

    /**
     * flag is not stored.
     */
    public RunnableTask(byte taskKind, Object firstTarget, Object secondTarget, boolean flag) {
        this.taskKind = taskKind;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
    }

    /**
     * This constructor always builds kind 8; i is not stored.
     */
    public RunnableTask(ListSync listSync, ItemState itemState, int i) {
        this.taskKind = 8;
        this.firstTarget = listSync;
        this.secondTarget = itemState;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0: {
                BillingCallbackHolder holder = (BillingCallbackHolder) firstTarget;
                Future future = (ExecutorFuture) secondTarget;
                boolean interrupted = false;
                // A FailedFuture with a recorded exception fails fast without calling get(). One
                // whose exception is null falls through to the normal path.
                if (future instanceof FailedFuture) {
                    Throwable throwable = ((FailedFuture) future).getException();
                    if (throwable != null) {
                        holder.fail(throwable);
                        return;
                    }
                }
                Object result;
                try {
                    // get() is only reached for finished futures, so it does not block. An
                    // unfinished future becomes an IllegalStateException, which the outer catch
                    // hands to holder.fail.
                    if (!future.isDone()) {
                        throw new IllegalStateException(Messages.format("Future was expected to be done: %s", future));
                    }
                    // get() is retried after each interrupt until it returns, so the wait is not
                    // cut short. The interrupt flag is remembered and restored, either after
                    // success or just before rethrowing.
                    while (true) {
                        try {
                            result = future.get();
                            break;
                        } catch (InterruptedException e) {
                            interrupted = true;
                        } catch (Throwable th) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw th;
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                } catch (ExecutionException e2) {
                    holder.fail(e2.getCause());
                    return;
                } catch (Throwable th2) {
                    holder.fail(th2);
                    return;
                }
                // The future must yield a non-null Integer; a null result would throw
                // NullPointerException on unboxing at the comparison below.
                Integer overrideResponse = (Integer) result;
                BillingLogger logger = (BillingLogger) holder.logger;
                // Only a positive value counts as an override: it is logged as event 93 and passed
                // to successCallback. Zero or a negative value runs the fallback instead.
                if (overrideResponse > 0) {
                    byte type = holder.type;
                    BillingResult response = BillingResults.create(overrideResponse, "Billing override value was set by a license tester.");
                    logger.logEvent(93, type, response);
                    ((ProductConsumer) holder.successCallback).accept(response);
                    return;
                }
                ((Runnable) holder.fallback).run();
                return;
            }
            case 1:
                ((ResultHolder) secondTarget).value = firstTarget;
                return;
            case 2: {
                AppsFragment appsFragment = (AppsFragment) firstTarget;
                appsFragment.hiddenApps = FileExplorerApp.getInstance().getTypeUtil().getHiddenApps();
                appsFragment.lockedApps = FileExplorerApp.getInstance().getLockedAppHelper().getLockedApps();
                appsFragment.bannerSize = AdPolicy.getBannerSize(appsFragment.context);
                HashMap<String, UserHandleInfo> userMap = appsFragment.userMap;
                HashMap<String, UserHandleInfo> userInfoMap = appsFragment.userInfoMap;
                try {
                    appsFragment.context.getPackageManager();
                    ArrayList<AppDetail> appDetails = appsFragment.appDetails;
                    // The existing list is reused and emptied when present, so code holding a
                    // reference to it sees the refreshed contents.
                    if (appDetails != null) {
                        appDetails.clear();
                    } else {
                        appsFragment.appDetails = new ArrayList<>();
                    }
                    if (!userInfoMap.isEmpty()) {
                        userInfoMap.clear();
                    }
                    if (!userMap.isEmpty()) {
                        userMap.clear();
                    }
                    UserManager userManager = (UserManager) appsFragment.context.getSystemService(Context.USER_SERVICE);
                    LauncherApps launcherApps = (LauncherApps) appsFragment.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    if (userManager != null) {
                        for (UserHandle userHandle : userManager.getUserProfiles()) {
                            UserHandleInfo userHandleInfo = new UserHandleInfo(userManager.getSerialNumberForUser(userHandle), userHandle);
                            if (launcherApps != null) {
                                for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, userHandle)) {
                                    ApplicationInfo applicationInfo = launcherActivityInfo.getApplicationInfo();
                                    // The key is built from package and activity name and passed
                                    // through this profile's toKey. Label and flags come from the
                                    // same LauncherActivityInfo.
                                    String userId = userHandleInfo.toKey("(none)://" + applicationInfo.packageName + "/" + launcherActivityInfo.getName());
                                    AppDetail appDetail = new AppDetail();
                                    appDetail.userId = userId;
                                    appDetail.label = launcherActivityInfo.getLabel().toString();
                                    appDetail.pkg = applicationInfo.packageName;
                                    appDetail.activityInfoName = launcherActivityInfo.getName();
                                    appDetail.isSorted = false;
                                    appDetail.isCurrentUser = userHandleInfo.isCurrentUser();
                                    // Only apps from profiles other than the current user go into
                                    // userInfoMap. userMap is cleared above but not refilled here.
                                    if (!userHandleInfo.isCurrentUser()) {
                                        userInfoMap.put(userId, userHandleInfo);
                                    }
                                    appsFragment.addApp(appDetail);
                                }
                            }
                        }
                    }
                } catch (Exception e3) {
                    Log2.error("AppsFragment", e3);
                }
                appsFragment.appDetails.addAll(LauncherUtils.sortByName(appsFragment.appDetails));
                // Results reach the UI thread through TickTask kind 4.
                appsFragment.context.runOnUiThread(new TickTask(this, (byte) 4));
                return;
            }
            case 3: {
                FontHolder holder = (FontHolder) secondTarget;
                FontTarget fontTarget = (FontTarget) holder.target;
                // A null target drops the typeface without error.
                if (fontTarget != null) {
                    fontTarget.apply((Typeface) firstTarget);
                    return;
                }
                return;
            }
            case 4: {
                MoveAnimator moveAnimator = (MoveAnimator) firstTarget;
                ArrayList arrayList = (ArrayList) secondTarget;
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    Object entry = arrayList.get(index);
                    index++;
                    MoveInfo next = (MoveInfo) entry;
                    ListItemHolder holder = next.holder;
                    int fromLeft = next.fromLeft;
                    int fromTop = next.fromTop;
                    int toLeft = next.toLeft;
                    int toTop = next.toTop;
                    moveAnimator.getClass();
                    View view = holder.itemView;
                    int deltaX = toLeft - fromLeft;
                    int deltaY = toTop - fromTop;
                    // Each axis animates back to zero translation only if it moved; a zero delta
                    // leaves that axis untouched.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder joins pendingHolders before the animation starts.
                    moveAnimator.pendingHolders.add(holder);
                    animate.setDuration(moveAnimator.duration)
                            .setListener(new MoveAnimationListener(moveAnimator, holder, deltaX, view, deltaY, animate))
                            .start();
                }
                // The batch is emptied and dropped from pendingMoves only after every move has
                // started, so it is not replayed.
                arrayList.clear();
                moveAnimator.pendingMoves.remove(arrayList);
                return;
            }
            case 5:
                WorkLogger.getInstance().debug(Scheduler.TAG, "Scheduling work " + ((WorkSpec) secondTarget).id);
                ((Scheduler) firstTarget).processor.enqueue((WorkSpec) secondTarget);
                return;
            case 6: {
                ResourceRequest request = (ResourceRequest) secondTarget;
                request.stateVerifier.throwIfRecycled();
                // Lock order is request.requestLock first, then the job. Any other code that takes
                // both locks must use the same order, or the two threads can deadlock.
                synchronized (request.requestLock) {
                    synchronized ((ResourceJob) firstTarget) {
                        CallbackList callbacks = ((ResourceJob) firstTarget).callbacks;
                        ResourceRequest callback = (ResourceRequest) secondTarget;
                        // The resource is delivered only if this request is still registered with
                        // the DIRECT executor. A request already removed gets no delivery, but the
                        // pending-callback count is still decremented below.
                        if (callbacks.entries.contains(new CallbackEntry(callback, ExecutorProvider.DIRECT))) {
                            // hold a reference while the request consumes the resource
                            ((ResourceJob) firstTarget).resource.acquire();
                            ResourceJob job = (ResourceJob) firstTarget;
                            ResourceRequest target = (ResourceRequest) secondTarget;
                            job.getClass();
                            try {
                                target.onResourceReady(job.resource, job.dataSource);
                            } catch (Throwable e) {
                                // If onResourceReady throws, the throw leaves both synchronized
                                // blocks at once, so neither removeCallback nor
                                // decrementPendingCallbacks runs for this request.
                                throw new CallbackException(e);
                            }
                            ((ResourceJob) firstTarget).removeCallback((ResourceRequest) secondTarget);
                        }
                        ((ResourceJob) firstTarget).decrementPendingCallbacks();
                    }
                }
                return;
            }
            case 7: {
                DesktopDao desktopDao = FileExplorerApp.getInstance().getDesktopDatabase();
                EditText text = (EditText) secondTarget;
                String name = text.getText().toString();
                FolderRenameDialog dialog = (FolderRenameDialog) firstTarget;
                ViewItem item = (ViewItem) dialog.item;
                MainActivity activity = (MainActivity) dialog.activity;
                int currentItem = activity.viewPager.getCurrentItem();
                // Folders with the new name on the current page are looked up first. Any match
                // that differs from this item in pkg or label means the name is taken: kind 0 is
                // posted and nothing is written.
                for (DesktopItem folder : (List<DesktopItem>) RoomCalls.perform((AppDatabase_Impl) desktopDao.database, true, false,
                        new FolderNameQuery(name, currentItem, (byte) 4))) {
                    if (!Objects.equals(folder.pkg, item.pkg) || !Objects.equals(folder.label, item.label)) {
                        activity.runOnUiThread(new RenameDialogTask(this, (byte) 0));
                        return;
                    }
                }
                DesktopDao desktopDao1 = FileExplorerApp.getInstance().getDesktopDatabase();
                String label = item.label;
                String pkg = item.pkg;
                String parentFolder = item.parentFolder;
                int currentItem1 = activity.viewPager.getCurrentItem();
                List list = (List) RoomCalls.perform((AppDatabase_Impl) desktopDao1.database, true, false,
                        new FolderItemQuery(label, pkg, parentFolder, currentItem1, (byte) 1));
                // If the item's own row is not found, nothing is updated and no UI callback is
                // posted.
                if (!list.isEmpty()) {
                    ((DesktopItem) list.get(0)).folderName = text.getText().toString();
                    try {
                        FileExplorerApp.getInstance().getDesktopDatabase().update((DesktopItem) list.get(0));
                    } catch (Exception e) {
                        Log2.error("FolderRenameDialog", e);
                    }
                    activity.runOnUiThread(new RenameDialogTask(this, (byte) 1));
                }
                return;
            }
            case 8: {
                ItemState itemState = (ItemState) secondTarget;
                ListItemHolder holder = itemState.holder;
                ListSync listSync = (ListSync) firstTarget;
                RecyclerView recyclerView = listSync.recyclerView;
                // The task keeps going only while recyclerView is non-null, its W flag is set, the
                // item is not removed and the holder still has a position. Otherwise it is dropped
                // without reposting.
                if (recyclerView != null && recyclerView.W && !itemState.removed && holder.getPosition() != -1) {
                    ListItemAnimator itemAnimator = listSync.recyclerView.getItemAnimator();
                    // While the animator is running, or any pending item has not settled, the task
                    // reposts itself to the RecyclerView and checks again later.
                    if (itemAnimator == null || !itemAnimator.isRunning()) {
                        ArrayList pendingItems = listSync.pendingItems;
                        int size = pendingItems.size();
                        int index = 0;
                        while (true) {
                            if (index >= size) {
                                // every pending item has settled: dismiss the swiped notification
                                HostRef hostRef = (HostRef) listSync.host.owner;
                                int position = holder.getIndex();
                                MainActivity activity = hostRef.activity;
                                // The position is checked against the current list because the
                                // list can change between the swipe and this run. An out-of-range
                                // position does nothing.
                                if (position >= 0) {
                                    ArrayList list = activity.listeners;
                                    if (position < list.size()) {
                                        NotificationListenerService service = NotificationService.instance;
                                        // With no bound listener service the system notification
                                        // is left alone, but the local entry is still removed.
                                        if (service != null) {
                                            String key = ((Notification) list.get(position)).key;
                                            try {
                                                service.cancelNotification(key);
                                            } catch (Exception e1) {
                                                Log2.error("NotificationService", e1);
                                            }
                                        }
                                        list.remove(position);
                                        activity.drawerPanel.refresh();
                                        return;
                                    }
                                }
                                return;
                            }
                            if (!((ItemState) pendingItems.get(index)).settled) {
                                break;
                            }
                            index++;
                        }
                    }
                    listSync.recyclerView.post(this);
                }
                return;
            }
            case 9:
                FileExplorerApp.getInstance().getDesktopDatabase().insertAll((ArrayList) secondTarget);
                ((MainActivity) ((AppUnlockHolder) ((ActionRunnable) firstTarget).target).target).runOnUiThread(new ActionRunnable(this, (byte) 23));
                return;
            case 10: {
                MainActivity activity = ((MainTask) firstTarget).activity;
                activity.appList3.clear();
                activity.appList3.addAll((List) secondTarget);
                TaskExecutor.execute(activity.backgroundExecutor, new DelayedScroll(activity, (byte) 0));
                return;
            }
            case 11: {
                MainActivity mainActivity = (MainActivity) ((ActivityHolder) firstTarget).activity;
                // The loop walks backwards so remove(size) only shifts entries that were already
                // visited.
                for (int size = mainActivity.listeners.size() - 1; size >= 0; size--) {
                    // The first DesktopItem of secondTarget supplies the package, so that list
                    // must be non-empty. Every notification whose pack matches it is cancelled and
                    // removed.
                    if (((Notification) mainActivity.listeners.get(size)).pack.equals(((DesktopItem) ((List) secondTarget).get(0)).pkg)) {
                        NotificationListenerService service = NotificationService.instance;
                        if (service != null) {
                            String key = ((Notification) mainActivity.listeners.get(size)).key;
                            try {
                                service.cancelNotification(key);
                            } catch (Exception e4) {
                                Log2.error("NotificationService", e4);
                            }
                        }
                        mainActivity.listeners.remove(size);
                    }
                }
                mainActivity.drawerPanel.refresh();
                mainActivity.updateEmptyViewVisibility();
                return;
            }
            case 12: {
                MainTask task = (MainTask) firstTarget;
                task.activity.allApps2.clear();
                task.activity.allApps2.addAll((ArrayList) secondTarget);
                AppDrawerView t = task.activity.appDrawer;
                if (t != null) {
                    t.refresh();
                }
                MainActivity activity2 = task.activity;
                // pendingLoad and isLoading act as one-shot flags. Each is cleared before its
                // deferred call, so that call runs at most once per set.
                activity2.hasInitialized = false;
                if (activity2.pendingLoad) {
                    activity2.pendingLoad = false;
                    activity2.buildDockItems();
                }
                MainActivity activity3 = task.activity;
                if (activity3.isLoading) {
                    activity3.isLoading = false;
                    activity3.initAppsOnce();
                    return;
                }
                return;
            }
            case 13: {
                FileExplorerApp.getInstance().getDesktopDatabase().insertFolder((String) secondTarget, "include_both_folders");
                AppDetail appDetail2 = new AppDetail();
                appDetail2.pkg = (String) secondTarget;
                try {
                    HomeScreenHolder homeScreenHolder = FileExplorerApp.getInstance().getHomeScreenHolder();
                    String pkg = (String) secondTarget;
                    // A failed package query is only logged, so the rest of the handling still
                    // runs.
                    RoomCalls.perform((AppDatabase_Impl) homeScreenHolder.database, false, true, new PackageQuery(pkg, (byte) 6));
                } catch (Exception e5) {
                    Log2.error("MainActivity", e5);
                }
                AppDetail appDetail3 = ((LauncherEventReceiver) firstTarget).activity.selectedApp;
                if (appDetail3 != null) {
                    SharedHelper itemQueryDb = FileExplorerApp.getInstance().getItemQueryDb();
                    String pkg = appDetail3.pkg;
                    boolean isCurrentUser = appDetail3.isCurrentUser;
                    AppPackage appPackage = (AppPackage) RoomCalls.perform((AppDatabase_Impl) itemQueryDb.database, true, false,
                            new AppDataQuery(pkg, isCurrentUser, (byte) 3));
                    ((LauncherEventReceiver) firstTarget).activity.resolveAppPackage(appPackage);
                    ((LauncherEventReceiver) firstTarget).activity.runOnUiThread(new MultiTask((byte) 15, this, appDetail2, false));
                    // For a locked app, the flag is cleared, its row is updated, and appList2 is
                    // rebuilt from the current hidden apps.
                    if (appDetail3.isLocked) {
                        ((LauncherEventReceiver) firstTarget).activity.updateAppFlag(appDetail3, false);
                        TypeUtil typeUtil = FileExplorerApp.getInstance().getTypeUtil();
                        String lockedPkg = appDetail3.pkg;
                        boolean lockedIsCurrentUser = appDetail3.isCurrentUser;
                        RoomCalls.perform((AppDatabase_Impl) typeUtil.database, false, true,
                                new AppDataQuery(lockedPkg, lockedIsCurrentUser, (byte) 1));
                        ((LauncherEventReceiver) firstTarget).activity.appList2 = new ArrayList<>(FileExplorerApp.getInstance().getTypeUtil().getHiddenApps());
                    }
                }
                ((LauncherEventReceiver) firstTarget).activity.selectedApp = null;
                return;
            }
            case 14:
                try {
                    // Exceptions from handle are logged and not rethrown.
                    LocalBroadcastManager.getInstance(((NotificationPoster) firstTarget).service.context).sendBroadcast((Intent) secondTarget);
                    return;
                } catch (Exception e6) {
                    Log2.error("NotificationService", e6);
                    return;
                }
            case 15:
                ((ItemBinder) firstTarget).bind((BindRequest) secondTarget);
                return;
            case 16: {
                View view = (View) secondTarget;
                DragStartMenuHolder menuHolder = (DragStartMenuHolder) firstTarget;
                DragState dragState = menuHolder.state;
                // The long-press only takes effect if the drag state is not yet consumed. Setting
                // requestDisallowInterceptTouchEvent stops the parent from taking over the
                // following touch events.
                if (!dragState.consumed) {
                    dragState.longPressTriggered = true;
                    Log.d("DragStartMenu", "Long press timer triggered for: " + menuHolder.item.label);
                    if (view.getParent() != null) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return;
                    }
                    return;
                }
                return;
            }
            case 17: {
                OperationFuture operation = (OperationFuture) secondTarget;
                boolean cancelled = operation.isCancelled();
                ItemBinder binder = (ItemBinder) firstTarget;
                // A cancelled operation completes the binder with cancelWith(null) and never reads
                // its value.
                if (cancelled) {
                    binder.cancelWith(null);
                } else {
                    try {
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        binder.complete(FutureUtils.getDone(operation));
                    } catch (ExecutionException e7) {
                        Throwable cause = e7.getCause();
                        // An ExecutionException without a cause cannot be turned into a Failure,
                        // so a NullCauseException is thrown with its stack trace stripped.
                        if (cause == null) {
                            NullCauseException exception = new NullCauseException();
                            StackTraceCleaner.strip(exception, StackTraceCleaner.class.getName());
                            throw exception;
                        }
                        binder.complete(new Failure(cause));
                    }
                }
                return;
            }
            case 18:
                ((AppOpener) ((AppUnlockHolder) firstTarget).target).showFolderPopup((ArrayList) secondTarget);
                return;
            case 19:
                ((AppOpener) ((DeferredTask) firstTarget).extra).showFolderPopup((ArrayList) secondTarget);
                return;
            case 20:
                ((AppOpener) ((ActivityRef) firstTarget).target).showFolderPopup((ArrayList) secondTarget);
                return;
            case 21: {
                ConnectionOutcome connectionResult = (ConnectionOutcome) secondTarget;
                ConnectTask connectTask = (ConnectTask) firstTarget;
                ClientManager clientManager = (ClientManager) connectTask.manager;
                Client client = (Client) connectTask.client;
                // With no listener registered for this key, the outcome is dropped.
                ResultListener resultListener = (ResultListener) clientManager.clientMap.get((ClientKey) connectTask.key);
                if (resultListener != null) {
                    // Error code 0 means success; any other outcome goes straight to the listener.
                    if (connectionResult.errorCode == 0) {
                        connectTask.connecting = true;
                        if (!client.isConnected()) {
                            try {
                                Set scopes = client.isConnected() ? client.requiredScopes : Collections.EMPTY_SET;
                                ((ClientImpl) client).connect(null, scopes);
                            } catch (SecurityException e8) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e8);
                                ((ClientImpl) client).reportError("Failed to get service from broker.");
                                resultListener.setResult(new ConnectionOutcome(10, null, null), null);
                            }
                        } else if (connectTask.connecting) {
                            ConnectionInfo connectionInfo = (ConnectionInfo) connectTask.connectionInfo;
                            if (connectionInfo != null) {
                                Set set = (Set) connectTask.scopes;
                                ((ClientImpl) client).connect(connectionInfo, set);
                            }
                        }
                    } else {
                        resultListener.setResult(connectionResult, null);
                    }
                }
                return;
            }
            case 22: {
                AdLoadTask adLoadTask = (AdLoadTask) secondTarget;
                AdRequestInfo adRequest = (AdRequestInfo) firstTarget;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    adLoadTask.listener.onAdLoaded(WatchStoreLinks.create(adLoadTask.context, adRequest));
                } catch (RemoteException e9) {
                    LogUtil.error("Failed to load ad.", e9);
                }
                return;
            }
            case 23: {
                BillingNotifier notifier = (BillingNotifier) secondTarget;
                ProductListener productListener = (ProductListener) firstTarget;
                BillingResult billingResult = BillingResults.DEFAULT;
                // Event 24/9 is reported with the default result before the listener receives OK.
                notifier.report(24, 9, billingResult);
                ResultCode defaultCode = Defaults.EMPTY;
                productListener.onProduct(billingResult, Responses.OK);
                return;
            }
            case 24: {
                CancelListener listener = (CancelListener) secondTarget;
                Request request = (Request) firstTarget;
                String channel = ChannelMapper.CHANNEL;
                Dispatcher dispatcher = (Dispatcher) listener.task;
                dispatcher.getClass();
                Callback callback = new Callback(request, (byte) 14);
                MessageQueue queue = dispatcher.host.queue;
                // The callback is posted with code 25, then the queue is flushed so it is handled
                // now rather than later.
                queue.post(25, callback);
                queue.flush();
                return;
            }
            case 25: {
                BillingNotifier notifier = (BillingNotifier) secondTarget;
                BillingResult billingResult2 = (BillingResult) firstTarget;
                ListenerStub listenerStub = (ListenerStub) notifier.holder.listener;
                ListenerHolder listenerHolder = notifier.holder;
                // Without a listener the update is only logged as a warning.
                if (listenerStub != null) {
                    ((MainActivity) ((ListenerStub) listenerHolder.listener)).onItemsUpdated(billingResult2, null);
                    return;
                } else {
                    LogWriter.warn("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            }
            case 26: {
                PermissionRequest permissionRequest = (PermissionRequest) secondTarget;
                Executor executor = (TaskRunner) firstTarget;
                AdContext adContext = AdContext.INSTANCE;
                PermissionChecker permissionChecker = adContext.permissions;
                Context context = permissionRequest.context;
                // A missing permission is requested and the PermissionTask is not run on that
                // path. It runs on the executor only when the permission is already held.
                if (!permissionChecker.hasPermission(context, permissionRequest.permission, permissionRequest.option)) {
                    adContext.permissions.requestPermission(context, permissionRequest.permission, permissionRequest.option);
                    return;
                } else {
                    executor.execute(new PermissionTask(permissionRequest, (byte) 3));
                    return;
                }
            }
            case 27: {
                TaskQueue taskQueue = (TaskQueue) secondTarget;
                taskQueue.prepare();
                // When supported, this task registers itself as a listener on the queue's handler
                // instead of flushing now.
                if (RuntimeChecks.isSupported()) {
                    taskQueue.getHandler().addListener(this);
                    return;
                } else {
                    Throttle throttle = (Throttle) firstTarget;
                    // Whether a flush is pending is read before pendingTime is reset, so flush
                    // runs once and only if something was pending.
                    boolean pending = throttle.pendingTime != 0;
                    throttle.pendingTime = 0L;
                    if (pending) {
                        throttle.flush();
                        return;
                    }
                    return;
                }
            }
            case 28: {
                String script = (String) firstTarget;
                ((WebViewWrapper) ((WebHolder) secondTarget).wrapper).webView.evaluateJavascript(script, null);
                return;
            }
            default: {
                ContentFetcher fetcher = (ContentFetcher) firstTarget;
                View view = (View) secondTarget;
                Context context = null;
                try {
                    ContentRequest request = new ContentRequest(fetcher.host, fetcher.path, fetcher.query, fetcher.scheme,
                            fetcher.port, fetcher.user, fetcher.password, fetcher.fragment);
                    ContextStore store = AdContext.INSTANCE.store;
                    Object lock = store.lock;
                    // The context is read under the store's lock. A null context skips the tag
                    // check and goes straight to fetching.
                    synchronized (lock) {
                        ContextHolder contextHolder = (ContextHolder) store.current;
                        if (contextHolder != null) {
                            context = contextHolder.context;
                        }
                    }
                    if (context != null) {
                        String fetcherTag = fetcher.tag;
                        if (!TextUtils.isEmpty(fetcherTag)) {
                            Resources resources = context.getResources();
                            ConfigFlag flag = AdFlags.TAG_KEY;
                            String viewTag = (String) view.getTag(resources.getIdentifier((String) AdSettings.current.config.get(flag), "id",
                                    context.getPackageName()));
                            // A view already tagged with this fetcher's tag is skipped, so the
                            // same content is not fetched twice for it.
                            if (viewTag != null && viewTag.equals(fetcherTag)) {
                                return;
                            }
                        }
                    }
                    FetchResult fetchResult = fetcher.prepare(view, request);
                    request.prepare();
                    // A zero result on both counts enqueues nothing. A non-zero secondary enqueues
                    // without a duplicate check. Otherwise the request is enqueued only if it is
                    // pending and not already queued, and that check runs under the queue's lock.
                    if (fetchResult.primary != 0 || fetchResult.secondary != 0) {
                        int secondary = fetchResult.secondary;
                        if (secondary != 0 || request.pending != 0) {
                            if (secondary == 0) {
                                FetchQueue queue = fetcher.queue;
                                Object queueLock = queue.lock;
                                synchronized (queueLock) {
                                    if (((LinkedList) queue.items).contains(request)) {
                                        return;
                                    }
                                }
                            }
                            fetcher.queue.add(request);
                        }
                    }
                } catch (Exception e10) {
                    int level = LogUtil.level;
                    LogUtil.error("Exception in fetchContentOnUIThread", e10);
                    AdContext.INSTANCE.reporter.report("ContentFetchTask.fetchContent", e10);
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.taskKind) {
            case 0: {
                // Only kind 0 gets a custom description naming this class and the holder; every
                // other kind uses Object.toString.
                SharedHelper helper = new SharedHelper(RunnableTask.class.getSimpleName(), (byte) 18);
                BillingCallbackHolder holder = (BillingCallbackHolder) this.firstTarget;
                ChunkNode node = new ChunkNode();
                ((ChunkNode) helper.tail).next = node;
                helper.tail = node;
                node.value = holder;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }
}
