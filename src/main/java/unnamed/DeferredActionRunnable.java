/*
 * Carries one piece of deferred work whose behaviour is chosen by the kind byte, with the generic
 * target, data, extra and payload fields holding different types for each kind. Kinds 0, 1, 2, 4
 * and 5 hand a finished result to a view only while requestId still equals that view's
 * pendingRequestId, so stale results are dropped. Kind 3 opens a PDF from a content Uri and posts
 * the outcome to the host's handler. The default branch, which the kind 7 constructor selects,
 * looks up the app's shortcuts and then schedules a kind 6 instance on the UI thread, which builds
 * and shows the app's popup menu.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeferredActionRunnable implements Runnable {
    /**
     * Picks the branch in run: the dedicated constructors fix it to 3, 7 or 6, and the first
     * constructor takes it from the caller.
     */
    public final byte kind;
    /**
     * Compared against the receiver's current request counter; the kind 7 branch passes it
     * unchanged to the kind 6 instance it creates.
     */
    public final int requestId;
    public final KeyEvent.Callback target;
    public final Object data;
    public final Object extra;
    /**
     * Forwarded unchanged to onResult, to PdfResultRunnable or to the menu's DockItemRunnable
     * entries, depending on kind.
     */
    public final int flags;
    public final Object payload;

    /**
     * Used for the result-delivery kinds: title goes to data, detail to extra and sound to
     * payload. The caller's kind byte decides which receiver type target is cast to in run, so the
     * two must match or the cast fails.
     */
    public DeferredActionRunnable(KeyEvent.Callback gameView, int requestId, int flags, String title, String detail, ScoreKind sound, byte kind) {
        this.kind = kind;
        this.target = gameView;
        this.requestId = requestId;
        this.flags = flags;
        this.data = title;
        this.extra = detail;
        this.payload = sound;
    }

    /**
     * Kind 3: the name sits in data, the Context in extra and the Uri in payload.
     */
    public DeferredActionRunnable(PdfViewHost host, Context context, Uri uri, int requestId, String name, int flags) {
        this.kind = (byte) 3;
        this.target = host;
        this.extra = context;
        this.payload = uri;
        this.requestId = requestId;
        this.data = name;
        this.flags = flags;
    }

    /**
     * Kind 7: the app goes in data, the user in extra and the anchor View in payload; run later
     * rearranges these into the kind 6 layout.
     */
    public DeferredActionRunnable(Activity activity, AppDetail appInfo, UserHandleInfo userHandle, int requestId, View anchor, int flags) {
        this.kind = (byte) 7;
        this.target = activity;
        this.data = appInfo;
        this.extra = userHandle;
        this.requestId = requestId;
        this.payload = anchor;
        this.flags = flags;
    }

    /**
     * Kind 6: the anchor moves to data, the app to extra and the fetched shortcut list to payload,
     * so the same field holds a different type than in kind 7.
     */
    public DeferredActionRunnable(int requestId, Activity activity, View anchor, AppDetail app, int flags, List shortcuts) {
        this.kind = (byte) 6;
        this.requestId = requestId;
        this.target = activity;
        this.data = anchor;
        this.extra = app;
        this.flags = flags;
        this.payload = shortcuts;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ScrollHost scrollHost = (ScrollHost) this.target;
                String scrollTitle = (String) this.data;
                String scrollDetail = (String) this.extra;
                ScoreKind scrollSound = (ScoreKind) this.payload;
                // A mismatch means a newer request was issued since this one, and the result is
                // discarded without notice; on a match, pending is cleared before onResult runs.
                if (this.requestId == scrollHost.pendingRequestId) {
                    scrollHost.pending = false;
                    scrollHost.onResult(this.flags, scrollTitle, scrollDetail, scrollSound);
                    return;
                }
                return;
            case 1:
                ListHost listHost = (ListHost) this.target;
                String listTitle = (String) this.data;
                String listDetail = (String) this.extra;
                ScoreKind listSound = (ScoreKind) this.payload;
                // Same stale-result check as kind 0, against the list host's counter.
                if (this.requestId == listHost.pendingRequestId) {
                    listHost.pending = false;
                    listHost.onResult(this.flags, listTitle, listDetail, listSound);
                    return;
                }
                return;
            case 2:
                GridView2 gridView = (GridView2) this.target;
                String gridTitle = (String) this.data;
                String gridDetail = (String) this.extra;
                ScoreKind gridSound = (ScoreKind) this.payload;
                // Same check for the grid view.
                if (this.requestId == gridView.pendingRequestId) {
                    gridView.pending = false;
                    gridView.onResult(this.flags, gridTitle, gridDetail, gridSound);
                    return;
                }
                return;
            case 3:
                PdfViewHost pdfViewHost = (PdfViewHost) this.target;
                Context context = (Context) this.extra;
                Uri uri = (Uri) this.payload;
                String name = (String) this.data;
                PdfDocument pdfDocument = null;
                ParcelFileDescriptor pfd;
                // Starts as the "gone" message, so a failed or throwing open keeps it. It drops to
                // 0, meaning no message, once a descriptor is obtained, and later catches may
                // replace it.
                int stringResId = R.string.ap_pdf_viewer_gone;
                try {
                    pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                    if (pfd == null) {
                        stringResId = R.string.ap_pdf_viewer_gone;
                    } else {
                        stringResId = 0;
                    }
                } catch (IOException | RuntimeException e) {
                    // Any failure while opening is treated like a missing file: pfd is nulled and
                    // the "gone" message stays.
                    pfd = null;
                }
                if (pfd != null) {
                    try {
                        pdfDocument = PdfPageView.open(pfd);
                    } catch (SecurityException e2) {
                        stringResId = R.string.ap_pdf_viewer_password;
                    } catch (IOException | RuntimeException e3) {
                        stringResId = R.string.ap_pdf_viewer_broken;
                    }
                    // The descriptor is closed only when no document was produced; on success it
                    // stays open and goes to the host with the document.
                    if (pdfDocument == null) {
                        try {
                            pfd.close();
                        } catch (IOException e4) {
                        }
                    }
                }
                // Reached on every path of this branch. The host gets either a document with
                // message id 0, or a null document with the message id to show.
                pdfViewHost.handler.post(new PdfResultRunnable(pdfViewHost, this.requestId, pdfDocument, uri, stringResId, name, this.flags));
                return;
            case 4:
                PoolGameView poolView = (PoolGameView) this.target;
                String poolTitle = (String) this.data;
                String poolDetail = (String) this.extra;
                ScoreKind poolSound = (ScoreKind) this.payload;
                // Same stale-result check; this branch calls only onResult.
                if (this.requestId == poolView.pendingRequestId) {
                    poolView.onResult(this.flags, poolTitle, poolDetail, poolSound);
                    return;
                }
                return;
            case 5:
                TileView tileView = (TileView) this.target;
                String tileTitle = (String) this.data;
                String tileDetail = (String) this.extra;
                ScoreKind tileSound = (ScoreKind) this.payload;
                // Same check for the tile view.
                if (this.requestId == tileView.pendingRequestId) {
                    tileView.pending = false;
                    tileView.onResult(this.flags, tileTitle, tileDetail, tileSound);
                    return;
                }
                return;
            case 6:
                Activity activity = (Activity) this.target;
                View anchor = (View) this.data;
                AppDetail appInfo2 = (AppDetail) this.extra;
                List<ShortcutInfo> shortcuts = (List) this.payload;
                // Only show the menu if it is still the latest request and the anchor is on screen
                if (this.requestId == LauncherUtils.popupDismissCount && !activity.isFinishing() && !activity.isDestroyed() && anchor.isAttachedToWindow()) {
                    Analytics.logEvent("app_menu");
                    // The cast requires the activity to be a MainActivity, since each
                    // DockItemRunnable below takes that type.
                    MainActivity act = (MainActivity) activity;
                    ArrayList<MenuEntry> items = new ArrayList<>();
                    LauncherApps launcherApps = (LauncherApps) activity.getSystemService("launcherapps");
                    // At most four shortcuts are listed, taken from the front of the list; with
                    // six shortcuts, indices 0 to 3 appear and the other two are dropped.
                    for (int i = 0; i < Math.min(shortcuts.size(), 4); i++) {
                        ShortcutInfo shortcut = shortcuts.get(i);
                        CharSequence label = shortcut.getShortLabel();
                        // A missing short label becomes an empty string rather than null.
                        String mLabel = label != null ? label.toString() : "";
                        TaskDispatcher callback = new TaskDispatcher(launcherApps, shortcut, (byte) 23);
                        MenuEntry shortcut_entry = new MenuEntry(0, callback, mLabel);
                        shortcut_entry.iconDrawable = LauncherUtils.getShortcutIcon(activity, launcherApps, shortcut);
                        items.add(shortcut_entry);
                    }
                    // Indices 0 to 4 of this array are all read below, so it must have at least
                    // five items. The hide and lock labels come from it only when the app is not
                    // already hidden or locked; otherwise separate strings are used.
                    String[] options_str = activity.getResources().getStringArray(R.array.long_click_app_options);
                    String pin_str = options_str[1];
                    // Every DockItemRunnable gets the same app and flags plus its own kind byte,
                    // numbered 1 to 5 in the order the entries are added.
                    DockItemRunnable pin_callback = new DockItemRunnable(act, appInfo2, this.flags, (byte) 1);
                    int pin_icon = R.drawable.ic_mfm_shortcut;
                    MenuEntry pin_entry = new MenuEntry(pin_icon, pin_callback, pin_str);
                    // The dividerBefore flags split the menu into four groups: the shortcuts, then
                    // pin, hide and lock, then info, then uninstall.
                    pin_entry.dividerBefore = true;
                    items.add(pin_entry);
                    boolean isHidden = appInfo2.isHidden;
                    int hide_status = isHidden ? R.drawable.appmenu_ic_unhide : R.drawable.appmenu_ic_hide;
                    String hide_status_str = isHidden ? activity.getString(R.string.unhide_app) : options_str[2];
                    DockItemRunnable hide_callback = new DockItemRunnable(act, appInfo2, this.flags, (byte) 2);
                    MenuEntry toggle_hide = new MenuEntry(hide_status, hide_callback, hide_status_str);
                    // The restricted mark can only appear on the hide and lock actions. Unhiding
                    // or unlocking gets a null action here, so pro stays false.
                    SecurityAction hide_action = appInfo2.isHidden ? null : SecurityAction.HIDE_APP;
                    toggle_hide.pro = hide_action != null && hide_action.isRestricted(activity);
                    items.add(toggle_hide);
                    boolean isLocked = appInfo2.isLocked;
                    int lock_status = isLocked ? R.drawable.appmenu_ic_unlock : R.drawable.appmenu_ic_lock;
                    String lock_status_str = isLocked ? activity.getString(R.string.unlock_app) : options_str[3];
                    DockItemRunnable lock_callback = new DockItemRunnable(act, appInfo2, this.flags, (byte) 3);
                    MenuEntry toggle_lock = new MenuEntry(lock_status, lock_callback, lock_status_str);
                    SecurityAction lock_action = appInfo2.isLocked ? null : SecurityAction.LOCK_APP;
                    toggle_lock.pro = lock_action != null && lock_action.isRestricted(activity);
                    items.add(toggle_lock);
                    String showInfo_str = options_str[4];
                    DockItemRunnable info_callback = new DockItemRunnable(act, appInfo2, this.flags, (byte) 4);
                    MenuEntry show_info = new MenuEntry(R.drawable.ic_mfm_info, info_callback, showInfo_str);
                    show_info.dividerBefore = true;
                    items.add(show_info);
                    String uninstall_str = options_str[0];
                    DockItemRunnable uninstall_callback = new DockItemRunnable(act, appInfo2, this.flags, (byte) 5);
                    MenuEntry uninstall = new MenuEntry(R.drawable.appmenu_ic_uninstall, uninstall_callback, uninstall_str);
                    uninstall.dividerBefore = true;
                    items.add(uninstall);
                    MenuHelper.showPopupMenu(activity, anchor, items, true, new TaskDispatcher(anchor, act, (byte) 24));
                    return;
                }
                return;
            default:
                Activity activity2 = (Activity) this.target;
                AppDetail appInfo3 = (AppDetail) this.data;
                UserHandleInfo user = (UserHandleInfo) this.extra;
                View anchor2 = (View) this.payload;
                // The kind 7 branch collects the package's shortcuts for the given user, then
                // passes everything to a new kind 6 instance.
                String pkg = appInfo3.pkg;
                LauncherApps launcherApps2 = (LauncherApps) activity2.getSystemService("launcherapps");
                LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
                shortcutQuery.setQueryFlags(11);
                shortcutQuery.setPackage(pkg);
                List<ShortcutInfo> shortcuts2;
                try {
                    // Any exception from the query yields an empty list, so the menu still appears
                    // with only the app options.
                    shortcuts2 = launcherApps2.getShortcuts(shortcutQuery, user.getUserHandle());
                } catch (Exception exc) {
                    shortcuts2 = Collections.emptyList();
                }
                // Preload the shortcut icons off the UI thread
                if (!shortcuts2.isEmpty()) {
                    LauncherApps launcherApps3 = (LauncherApps) activity2.getSystemService("launcherapps");
                    for (ShortcutInfo shortcutInfo : shortcuts2) {
                        LauncherUtils.getShortcutIcon(activity2, launcherApps3, shortcutInfo);
                    }
                }
                // Because the same requestId is carried over, the kind 6 check against
                // popupDismissCount can still reject this menu if another request arrived in the
                // meantime.
                activity2.runOnUiThread(new DeferredActionRunnable(this.requestId, activity2, anchor2, appInfo3, this.flags, shortcuts2));
                return;
        }
    }
}
