/*
 * Runs one of many unrelated launcher jobs, chosen by the kind byte when run() is called, using
 * two untyped fields: context, the owner the job reads and updates, and payload, the data it works
 * on. Each branch casts those fields to the types its caller must have supplied, so a mismatched
 * kind, context and payload pair fails with a ClassCastException at run time. Most branches read
 * or write the Room database or query system services. They then post a follow-up task to the UI
 * thread with runOnUiThread, often passing this so that step can read the same fields back.
 */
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
import androidx.documentfile.provider.DocumentFile;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.util.DBUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

public final class BackgroundTask
implements Runnable {
    /**
     * Selects the branch in run(). Any value without its own case, such as 0, 1, 2 or 4, falls to
     * the default branch, which expects a ListenerHolder context.
     */
    public final byte kind;
    /**
     * Owner of the job, such as an activity, loader, fragment or listener. Its expected type
     * depends entirely on kind.
     */
    public final Object context;
    /**
     * Input data for the job. Unlike the other two fields it is not final, so it can be replaced
     * after construction.
     */
    public Object payload;

    /**
     * Takes the kind first, then context, then payload. The boolean is accepted but never stored
     * or read.
     */
    public BackgroundTask(byte by, Object object, Object object2, boolean bl) {
        this.kind = by;
        this.context = object;
        this.payload = object2;
    }

    /**
     * Takes payload before context and the kind last, the reverse of the other constructor, so
     * swapping the two objects silently changes which one the branch casts as the owner.
     */
    public BackgroundTask(Object object, Object object2, byte by) {
        this.kind = by;
        this.payload = object;
        this.context = object2;
    }

    /**
     * Kind 22: context is a LauncherEventReceiver and payload is a package name. It removes that
     * package's desktop rows and task bar entry, then, if the activity holds a selected app,
     * resolves its task bar entry and posts the UI update. A locked selection is also removed from
     * the hidden-app table.
     */
    private final void handleSelectedApp() {
        MainActivity activity = ((LauncherEventReceiver) this.context).activity;
        ViewItemDao updater = FileExplorerApp.getDatabase().getViewItemDao();
        String pkg = (String) this.payload;
        // Rows whose type is "include_both_folders" are kept, and every other desktop row for the
        // package is deleted.
        updater.deleteByPackageExceptType(pkg, "include_both_folders");
        AppDetail appDetail = new AppDetail();
        appDetail.pkg = pkg;
        try {
            // A failing delete is only logged, so the selection handling below still runs.
            FileExplorerApp.getDatabase().getTaskBarAppDao().deleteByPackage(pkg);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        AppDetail selectedApp = activity.selectedApp;
        if (selectedApp != null) {
            TaskBarAppDao taskBarDao = FileExplorerApp.getDatabase().getTaskBarAppDao();
            String selectedPkg = selectedApp.pkg;
            boolean isCurrentUser = selectedApp.isCurrentUser;
            // Runs an AppDataQuery with mode 3 as a blocking call on the task bar DAO's database.
            // The result, cast to TaskBarAppEntity, is handed to the activity.
            activity.resolveAppPackage((TaskBarAppEntity) DBUtil.performBlocking(taskBarDao.database, true, false, new AppDataQuery(selectedPkg, isCurrentUser, (byte) 3)));
            // The AppDetail handed to the UI task carries only the package name, since no other
            // field was set on it.
            activity.runOnUiThread(new MultiTask((byte) 15, this, appDetail, false));
            // A locked selection is unlocked, then the hidden-app list is reloaded from the
            // database rather than edited in place.
            if (selectedApp.isLocked) {
                activity.updateAppFlag(selectedApp, false);
                HiddenAppDao hiddenAppDao = FileExplorerApp.getDatabase().getHiddenAppDao();
                String lockedPkg = selectedApp.pkg;
                boolean lockedCurrentUser = selectedApp.isCurrentUser;
                // The same query class with mode 1 runs against the hidden-app DAO's database,
                // keyed by the locked app's package and user flag.
                DBUtil.performBlocking(hiddenAppDao.database, false, true, new AppDataQuery(lockedPkg, lockedCurrentUser, (byte) 1));
                activity.hiddenApps.clear();
                activity.hiddenApps.addAll(FileExplorerApp.getDatabase().getHiddenAppDao().getHiddenApps());
            }
        }
        // Cleared on every path, including when nothing was selected, so the next event starts
        // with no selection.
        activity.selectedApp = null;
    }

    /**
     * Kind 28: context is a LaunchContext and payload a GestureEntity, and a null payload does
     * nothing. gestureActionType picks a shortcut, an app or a built-in function. A function is
     * resolved by matching appName against fixed labels to an index from 0 to 9; any other label
     * gives -1, which performs no action.
     */
    private final void launchDesktopItem() {
        LaunchContext launchContext = (LaunchContext) this.context;
        Activity activity = (Activity) launchContext.activity;
        GestureEntity launcherItem = (GestureEntity) this.payload;
        if (launcherItem == null) {
            return;
        }
        // Defaults to 2 because the "Open launcher settings" label assigns nothing. That label
        // therefore reaches index 2 and opens launcher settings.
        int n = 2;
        switch (launcherItem.gestureActionType) {
            case "shortcut":
                // The shortcut id comes from the launch context, not from the gesture entity;
                // package and user come from the entity.
                LauncherUtils.startShortcutSafely((LauncherApps) activity.getSystemService("launcherapps"), launcherItem.packageName, launcherItem.userId, (String) launchContext.shortcutId);
                break;
            case "app": {
                // Rebuilds the launch attributes from the gesture's stored user id, label,
                // package, activity info and lock and user flags.
                Attributes attributes = new Attributes(launcherItem.userId, launcherItem.appName, true, launcherItem.packageName, launcherItem.info, false, launcherItem.isLocked, launcherItem.isCurrentUser);
                ((MainActivity) activity).launchApp(attributes, "");
                return;
            }
            case "function": {
                // Computed once for every function, but only Power off, Lock screen and Screenshot
                // read it. When it is false they show a confirmation dialog and return without
                // sending their broadcast.
                boolean hasControlCenter = LauncherUtils.hasControlCenterApp(activity, ((MainActivity) activity).marketItem);
                switch (launcherItem.appName) {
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
                // Only the Google search branch fills this in.
                ComponentName componentName = null;
                switch (n) {
                    case 0: {
                        // Expands the status bar through reflected methods
                        try {
                            // useSetter selects which reflected method is invoked on the status
                            // bar service, each with no arguments. When the chosen method or the
                            // service is null, nothing happens. Reflection errors are logged and
                            // swallowed.
                            boolean useSetter = launchContext.useSetter;
                            Object statusBarService = launchContext.statusBarService;
                            if (useSetter) {
                                Method setMethod = (Method) launchContext.setMethod;
                                if (statusBarService != null && setMethod != null) {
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
                        // Without the control center app the request is not sent; the user is
                        // asked to open it first.
                        if (!hasControlCenter) {
                            new ConfirmationDialog(activity, "open_control_center_confirmation", 0).show();
                            return;
                        }
                        // The power dialog is requested from another component by broadcast, then
                        // the activity's powerAction is started.
                        Intent intent = new Intent();
                        intent.setAction("com.system.request.power.dialog");
                        intent.addFlags(268435456);
                        activity.sendBroadcast(intent);
                        ((MainActivity) activity).powerAction.start();
                        return;
                    }
                    case 2:
                        ((MainActivity) activity).openLauncherSettings();
                        return;
                    case 3:
                        ((MainActivity) activity).openAppDrawer();
                        return;
                    case 4: {
                        // Falls back in two steps: the explicit voice search activity, then the
                        // generic speech recognition intent, then a toast if both fail to start.
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.VoiceSearchActivity");
                        try {
                            activity.startActivity(intent);
                        } catch (Exception exception) {
                            try {
                                activity.startActivityForResult(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 49);
                            } catch (Exception exception2) {
                                // The toast is skipped when the activity is finishing or
                                // destroyed, because it would have no live window.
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
                        // When the SearchManager reports no global search activity, or is null,
                        // the intent stays implicit and the system resolves it.
                        SearchManager searchManager = (SearchManager) activity.getSystemService("search");
                        if (searchManager != null) {
                            componentName = searchManager.getGlobalSearchActivity();
                        }
                        Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
                        intent.addFlags(268435456);
                        if (componentName != null) {
                            intent.setComponent(componentName);
                        }
                        // The source package goes in an "app_data" bundle, and the empty query
                        // with select_query set opens search with nothing typed.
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
                        // Same gate and flow as Power off, with a lock screen action instead.
                        if (!hasControlCenter) {
                            new ConfirmationDialog(activity, "open_control_center_confirmation", 0).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.system.request.lock.screen");
                        intent.addFlags(268435456);
                        activity.sendBroadcast(intent);
                        ((MainActivity) activity).powerAction.start();
                        return;
                    }
                    case 9: {
                        // Same gate and flow as Power off, with a screenshot action instead.
                        if (!hasControlCenter) {
                            new ConfirmationDialog(activity, "open_control_center_confirmation", 0).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.system.request.screen.shot");
                        intent.addFlags(268435456);
                        activity.sendBroadcast(intent);
                        ((MainActivity) activity).powerAction.start();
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
     * Kind 26: context is an AppDragTouchListener and payload the touched View. When the
     * long-press timer fires before a drag has started, it marks a long press pending and asks the
     * parent not to intercept further touches, so the gesture stays with this view. If a drag
     * already started, it does nothing.
     */
    private final void onLongPressTimeout() {
        View view = (View) this.payload;
        AppDragTouchListener listener = (AppDragTouchListener) this.context;
        AppDrawer dragState = listener.dragState;
        if (!dragState.dragStarted) {
            dragState.longPressPending = true;
            Log.d("DragStartMenu", "Long press timer triggered for: " + listener.appDetail.label);
            // A detached view has no parent, so the request is only made when one exists.
            if (view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Updates the task bar row stored under the intent's name if one exists. Otherwise it inserts
     * a one-element array.
     */
    private final void saveAppFromIntent() {
        // Kind 21 with an Intent payload and a MainActivity context. Existing rows get every extra
        // except the name, defaulting isLocked to false and isCurrentUser to true. Database
        // failures in either path are only logged, and ActionTask 15 is posted to the UI thread in
        // every case.
        TaskBarAppDao taskBarDao = FileExplorerApp.getDatabase().getTaskBarAppDao();
        Intent intent = (Intent) this.payload;
        String name = intent.getStringExtra("name");
        TaskBarAppEntity entry = taskBarDao.findByName(name);
        if (entry != null) {
            entry.userId = intent.getStringExtra("userId");
            entry.packageName = intent.getStringExtra("pkg");
            entry.info = intent.getStringExtra("activity_info");
            entry.isLocked = intent.getBooleanExtra("isLocked", false);
            entry.isCurrentUser = intent.getBooleanExtra("isCurrentUser", true);
            try {
                taskBarDao.update(entry);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            TaskBarAppEntity[] entries = new TaskBarAppEntity[1];
            (entries[0] = new TaskBarAppEntity()).set(intent.getStringExtra("userId"), intent.getStringExtra("name"), intent.getStringExtra("pkg"),
                    intent.getStringExtra("activity_info"), intent.getBooleanExtra("isLocked", false),
                    intent.getBooleanExtra("isCurrentUser", true));
            try {
                taskBarDao.insert(entries);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        ((MainActivity) this.context).runOnUiThread(new ActionTask(this, (byte) 15));
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no branch falls through to the next.
        switch (this.kind) {
            // Kind 3: context is an AppDrawerLoader. It refreshes the hidden, locked and
            // display-mode state, empties the app list and both caches, and then re-enumerates
            // launcher activities for every user profile. Apps are sorted and RefreshTask 6 is
            // posted even if enumeration threw midway, so a partial list can be shown.
            case 3: {
                AppDrawerLoader loader = (AppDrawerLoader) this.context;
                loader.hiddenApps = FileExplorerApp.getDatabase().getHiddenAppDao().getHiddenApps();
                loader.storedApps = FileExplorerApp.getDatabase().getLockedAppDao().getLockedApps();
                loader.appListMode = AdPolicy.isShowHiddenApp(loader.activity);
                HashMap appCache = loader.appCache;
                HashMap workProfileUsers = loader.workProfileUsers;
                try {
                    loader.activity.getPackageManager();
                    ArrayList apps = loader.apps;
                    // The existing list is emptied and reused; a new one is created only when
                    // there is none.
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
                        // One UserHandleInfo is built per profile from its serial number and
                        // handle, and it supplies both the key and the current-user flag.
                        for (UserHandle userHandle : userManager.getUserProfiles()) {
                            UserHandleInfo userProfile = new UserHandleInfo(userManager.getSerialNumberForUser(userHandle), userHandle);
                            if (launcherApps != null) {
                                // A null package lists every launcher activity in that profile.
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
                                    // Only apps from profiles other than the current user are
                                    // recorded in workProfileUsers, keyed by the same string as
                                    // the AppDetail.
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
                // Sorting is outside the try, so it runs whether or not enumeration succeeded.
                LauncherUtils.sortByName(loader.apps);
                loader.activity.runOnUiThread(new RefreshTask(this, (byte) 6));
                return;
            }
            // Kind 9: context is an ArtAndAckTask whose second is the row holder and whose owner
            // is the ImageLoadParams; payload is a Bitmap. The scale type is set first, then Glide
            // loads the bitmap as a Drawable with automatic disk caching, the shared placeholder
            // and center crop into the holder's icon.
            case 9: {
                ArtAndAckTask artTask = (ArtAndAckTask) this.context;
                ImageLoadParams.EntryHolder holder = (ImageLoadParams.EntryHolder) artTask.second;
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadParams params = (ImageLoadParams) artTask.owner;
                RequestManager requests = Glide.with(params.context);
                Bitmap bitmap = (Bitmap) this.payload;
                RequestBuilder<Drawable> builder = requests.as(Drawable.class).load(bitmap);
                DiskCacheStrategy policy = DiskCacheStrategy.AUTOMATIC;
                builder.apply(new RequestOptions().diskCacheStrategy(policy)).placeholder(params.placeholder).centerCrop().into(holder.icon);
                return;
            }
            // Kind 10: context is a FileBrowserFragment and payload a DocumentFile directory. Each
            // child with a name not starting with "." becomes a FileListEntry, so a child named
            // ".nomedia" is skipped. Directories get size 0 and files their byte length.
            case 10: {
                FileBrowserFragment fragment = (FileBrowserFragment) this.context;
                DocumentFile[] children = ((DocumentFile) this.payload).listFiles();
                int length = children.length;
                // Gathered apart and handed to the main thread, where they replace the shown entries.
                ArrayList found = new ArrayList();
                for (int n = 0; n < length; n++) {
                    DocumentFile child = children[n];
                    if (child != null && child.getName() != null && !child.getName().startsWith(".")) {
                        FileListEntry entry = new FileListEntry();
                        entry.setName(child.getName());
                        entry.setDocumentFile(child);
                        if (child.isFile()) {
                            entry.setSize(child.length());
                        } else {
                            entry.setSize(0L);
                        }
                        entry.setLastModified(new Date(child.lastModified()));
                        found.add(entry);
                    }
                }
                // FileBrowserTask with code 8 receives the fragment and the new list.
                fragment.activity.runOnUiThread(new FileBrowserTask(fragment, (byte) 8, found));
                return;
            }
            // Kind 11 renames a desktop folder: payload is the name EditText and context a
            // FolderRenameTask. The result goes to the UI as a RenameDialogTask code. Code 0 means
            // the name is taken by a folder on this page's desktop or is reserved. Code 2 means
            // the original folder row was not found, and code 1 means the folder and its children
            // were renamed.
            case 11: {
                ViewItemDao updater = FileExplorerApp.getDatabase().getViewItemDao();
                EditText nameInput = (EditText) this.payload;
                String newName = nameInput.getText().toString();
                FolderRenameTask renameTask = (FolderRenameTask) this.context;
                ViewItem item = renameTask.viewItem;
                MainActivity activity = renameTask.context;
                // The new name must match no AppFolderIcon in the "Desktop" container on the
                // current pager page.
                if (updater.findByLabel(newName, activity.viewPager.getCurrentItem(), "Desktop", "AppFolderIcon").isEmpty()) {
                    String name = nameInput.getText().toString();
                    // Reserved folder names cannot be used
                    if (!name.equals(activity.getString(R.string.locked_apps)) && !name.equals("Locked Apps")
                            && !name.equals(activity.getString(R.string.hidden_apps)) && !name.equals("Hidden Apps")) {
                        ViewItemDao folderUpdater = FileExplorerApp.getDatabase().getViewItemDao();
                        String label = item.label;
                        String parentFolder = item.parentFolder;
                        // The original folder is looked up under its own parent container, not
                        // necessarily "Desktop". Only the first match is renamed.
                        List folders = folderUpdater.findByLabel(label, activity.viewPager.getCurrentItem(), parentFolder, "AppFolderIcon");
                        if (!folders.isEmpty()) {
                            ViewItemDao childUpdater = FileExplorerApp.getDatabase().getViewItemDao();
                            String folderLabel = item.label;
                            // Children are found by the folder's old label, taken from the
                            // in-memory item, and each is re-parented to the typed name.
                            List children = childUpdater.findInFolder(activity.viewPager.getCurrentItem(), folderLabel);
                            // Each child update is separate: one failure is logged and the loop
                            // continues, so a rename can be partly applied.
                            for (int i = 0; i < children.size(); i++) {
                                ((DesktopItemRow) children.get(i)).parentFolder = nameInput.getText().toString();
                                try {
                                    FileExplorerApp.getDatabase().getViewItemDao().update((DesktopItemRow) children.get(i));
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                            ((DesktopItemRow) folders.get(0)).label = nameInput.getText().toString();
                            try {
                                FileExplorerApp.getDatabase().getViewItemDao().update((DesktopItemRow) folders.get(0));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            activity.runOnUiThread(new RenameDialogTask(this, (byte) 1));
                            return;
                        }
                        activity.runOnUiThread(new RenameDialogTask(this, (byte) 2));
                        return;
                    }
                }
                activity.runOnUiThread(new RenameDialogTask(this, (byte) 0));
                return;
            }
            // Kind 14: context is a VolumeSeekListener and payload the SeekBar. The volume is set
            // to the bar's progress only when notification policy access is granted. Otherwise
            // ActionRunnable 19 is posted, and a null notification manager does nothing. Any
            // exception shows a "not allowed" message through MainActivity.instance.
            case 14: {
                VolumeSeekListener controller = (VolumeSeekListener) this.context;
                MainActivity activity = controller.activity;
                try {
                    NotificationManager notificationManager = activity.notificationManager;
                    if (notificationManager != null) {
                        if (notificationManager.isNotificationPolicyAccessGranted()) {
                            controller.audioManager.setStreamVolume(3, ((SeekBar) this.payload).getProgress(), 0);
                        } else {
                            activity.runOnUiThread(new ActionRunnable(this, (byte) 19));
                        }
                    }
                } catch (Exception exception) {
                    LauncherUtils.showMessageOnUi(MainActivity.instance, activity.getString(R.string.mobile_doesnt_allow));
                }
                return;
            }
            // Kind 15: context is a MainTask and payload a List. The list's items replace
            // appList3's contents, and then DelayedScroll 0 is queued on the activity's background
            // executor.
            case 15: {
                MainActivity activity = ((MainTask) this.context).activity;
                activity.appList3.clear();
                activity.appList3.addAll((List) this.payload);
                TaskExecutor.execute(activity.backgroundExecutor, new DelayedScroll(activity, (byte) 0));
                return;
            }
            // Kind 16: the ArtAndAckTask owner is the MainActivity, and payload is a list of
            // desktop rows of which only the first row's package is used. Every notification for
            // that package is cancelled through the listener service and removed from the
            // activity's list.
            case 16: {
                MainActivity activity = (MainActivity) ((ArtAndAckTask) this.context).owner;
                // Walks from the end so remove(n) never shifts an unvisited entry. For example,
                // with three entries, removing index 2 leaves indices 1 and 0 to check. The
                // payload's first row is read inside the loop, so the payload must be non-empty
                // whenever listeners is.
                for (int n = activity.listeners.size() - 1; n >= 0; n--) {
                    if (((Notification) activity.listeners.get(n)).pack.equals(((DesktopItemRow) ((List) this.payload).get(0)).pkg)) {
                        NotificationListenerService service = NotificationService.instance;
                        // With no running listener service the entry is still dropped from the
                        // local list, but the system notification stays.
                        if (service != null) {
                            String key = ((Notification) activity.listeners.get(n)).key;
                            try {
                                service.cancelNotification(key);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        activity.listeners.remove(n);
                    }
                }
                // Runs once after all removals so the panel and empty view reflect the final list.
                activity.drawerPanel.refresh();
                activity.updateEmptyViewVisibility();
                return;
            }
            // Kind 17: the MultiHandler's secondary is the HomeHost page. ActionTask 8 is posted
            // even when the placeholder delete failed.
            case 17: {
                HomeHost page = (HomeHost) ((MultiHandler) this.context).secondary;
                try {
                    ViewItemDao updater = FileExplorerApp.getDatabase().getViewItemDao();
                    int pageIndex = page.pageIndex;
                    // The empty placeholders are dropped from both the Desktop and Widgets
                    // containers of this page.
                    updater.deletePlaceholders("Desktop", pageIndex);
                    updater.deletePlaceholders("Widgets", pageIndex);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                page.activity.runOnUiThread(new ActionTask(this, (byte) 8));
                return;
            }
            // Kind 18: context is an ActionTask whose target is a DispatchTask, whose first is a
            // BackgroundTask with a MainActivity context. Only when ads are currently shown, it
            // schedules an AlarmBroadcast one day ahead and turns ads off. It then saves payload
            // as "promotionAppPkg" in that activity's preferences.
            case 18: {
                DispatchTask dispatchTask = (DispatchTask) ((ActionTask) this.context).target;
                if (AdPolicy.shouldShowAds(MainActivity.instance)) {
                    MainActivity activity = MainActivity.instance;
                    File clipboardFile = LauncherUtils.clipboardFile;
                    try {
                        Intent intent = new Intent(activity, AlarmBroadcast.class);
                        // Request code 18 identifies this PendingIntent, so a later call with the
                        // same code and intent refers to the same alarm.
                        PendingIntent broadcast = PendingIntent.getBroadcast(activity.getApplicationContext(), 18, intent,
                                67108864);
                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService("alarm");
                        if (alarmManager != null) {
                            // Ads stay removed for one day
                            alarmManager.set(0, 86400000L + System.currentTimeMillis(), broadcast);
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                ToastUtils.makeText(activity, activity.getString(R.string.ads_removed_for_days, 1L), 1).show();
                            }
                            // Reached only when the alarm was scheduled, and the toast above
                            // reports success.
                            AdPolicy.setAdEnabled(activity, false);
                        }
                    } catch (Exception exception) {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            ToastUtils.makeText(activity, activity.getString(R.string.error_removing_ads_days, 1L), 1).show();
                        }
                    }
                    // Ads are turned off again here, so they end disabled even when the alarm
                    // service was missing or scheduling threw.
                    AdPolicy.setAdEnabled(MainActivity.instance, false);
                    ((MainActivity) ((BackgroundTask) dispatchTask.first).context).prefsEditor.putString("promotionAppPkg", (String) this.payload);
                    ((MainActivity) ((BackgroundTask) dispatchTask.first).context).prefsEditor.apply();
                }
                return;
            }
            // Kind 19: context is a MainActivity. Like kind 3 it enumerates every profile's
            // launcher activities with the same keys, but it clears four activity caches and
            // registers each app with the activity. Sorting and posting RunnableTask 12 happen
            // inside the try, so an exception posts nothing.
            case 19: {
                MainActivity activity = (MainActivity) this.context;
                HashMap itemCache = activity.appsByKey;
                ArrayList pendingIcons = activity.folderTabs;
                HashMap appInfoMap = activity.iconCache;
                try {
                    if (pendingIcons != null) {
                        pendingIcons.clear();
                    }
                    ArrayList recentApps = activity.allApps3;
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
                                    // Unlike kind 3, every app's profile is stored here, including
                                    // current-user apps.
                                    appInfoMap.put(key, userProfile);
                                    activity.registerApp(appDetail);
                                }
                            }
                        }
                    }
                    // The sorted result of folderTabs is what the UI task receives.
                    ArrayList sorted = LauncherUtils.sortByName(pendingIcons);
                    activity.runOnUiThread(new RunnableTask((byte) 12, this, sorted, false));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            // Kind 20: the payload is the listener and the context is the removed ViewItem, the
            // opposite of their roles in most branches.
            case 20:
                ((ViewItemListener) this.payload).onItemRemoved((ViewItem) this.context);
                return;
            case 21:
                this.saveAppFromIntent();
                return;
            case 22:
                this.handleSelectedApp();
                return;
            // Kind 23: context is a NotificationPoster, and the payload Intent is sent through
            // LocalBroadcastManager, so only receivers in this app's process get it. Failures are
            // logged.
            case 23:
                try {
                    LocalBroadcastManager.getInstance(((NotificationPoster) this.context).service.appContext).sendBroadcast((Intent) this.payload);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            // Kind 24: the payload consumer receives the context object.
            case 24:
                ((ItemConsumer) this.payload).accept(this.context);
                return;
            case 26:
                this.onLongPressTimeout();
                return;
            case 28:
                this.launchDesktopItem();
                return;
            // Every kind without its own case lands here: context must be a ListenerHolder whose
            // listener is an AppListListener, and payload the loaded app list.
            default:
                ((AppListListener) ((ListenerHolder) this.context).listener).onAppsLoaded((ArrayList) this.payload);
                return;
        }
    }

}
