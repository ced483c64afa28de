package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runnable whose action is chosen by type. What index, target and payload mean depends on the
 * type, and each constructor fills them in a different order.
 */
public final class DeferredAction implements Runnable {
    public final byte type;
    public final int index;
    public final Object target;
    public final Object payload;

    /**
     * first goes to payload and parcelable goes to target.
     */
    public DeferredAction(Object first, int value, Parcelable parcelable, byte kind) {
        type = kind;
        payload = first;
        index = value;
        target = parcelable;
    }

    /**
     * first goes to target and second goes to payload.
     */
    public DeferredAction(Object first, int value, Object second, byte kind) {
        type = kind;
        target = first;
        index = value;
        payload = second;
    }

    /**
     * first goes to payload and second goes to target.
     */
    public DeferredAction(Object first, Object second, int value, byte kind) {
        type = kind;
        payload = first;
        target = second;
        index = value;
    }

    public DeferredAction(int value, Activity activity, Object second, byte kind) {
        type = kind;
        index = value;
        target = activity;
        payload = second;
    }

    /**
     * Type 0: sets the typeface on the text view, with index as the style.
     */
    public DeferredAction(TextView textView, Typeface typeface, int style) {
        type = 0;
        target = textView;
        payload = typeface;
        index = style;
    }

    @Override
    public final void run() {
        byte type = this.type;
        int i = 0;
        Object payload = this.payload;
        int index = this.index;
        Object target = this.target;
        switch (type) {
            case 0:
                TextView textView = (TextView) target;
                Typeface typeface = (Typeface) payload;
                FontCache fontCache = FontVariationHelper.fontCache;
                // Variation settings are removed before setTypeface and put back afterwards, so
                // they carry over to the new typeface.
                String fontVariationSettings = textView.getFontVariationSettings();
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.applyFontVariation(textView, (String) null);
                }
                textView.setTypeface(typeface, index);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.applyFontVariation(textView, fontVariationSettings);
                    return;
                }
                return;
            case 1:
                ((BottomSheetBehavior) payload).startSettling((View) target, index, false);
                return;
            case 2:
                ((BundleDispatcher) payload).callback.onEvent(index, (Bundle) target);
                return;
            case 3:
                // Type 3: the database work runs on the calling thread. Only the refresh is posted
                // through runOnUiThread.
                BatteryStatusUpdater dao = FileExplorerApp.getDatabase().viewItemDao();
                ViewItem viewItem = (ViewItem) target;
                List found = dao.findItems(viewItem.label, viewItem.pageNo, viewItem.parentFolder, viewItem.type);
                // Only the first matching item is changed. index picks both the folder image name
                // and folderIconIndex, so it must be inside the folder_imgs_name array.
                if (!found.isEmpty()) {
                    ViewItem folderItem = LauncherItemUtils.toViewItem((DesktopItem2) found.get(0));
                    folderItem.resIdName = ((MainActivity) payload).getResources().getStringArray(R.array.folder_imgs_name)[index];
                    folderItem.folderIconIndex = index;
                    folderItem.useTheme = false;
                    LauncherItemUtils.applyViewItem((DesktopItem2) found.get(0), folderItem);
                }
                // The refresh goes through the static MainActivity.instance, not the payload
                // activity.
                MainActivity mainActivity = MainActivity.instance;
                mainActivity.runOnUiThread(new ActionTask(this, (byte) 6));
                return;
            case 4:
                MainActivity activity = (MainActivity) payload;
                ArrayList widgetList = activity.widgetList;
                ArrayList hiddenApps = activity.hiddenApps;
                ((AppDetail) widgetList.get(index)).isLocked = true;
                AppDetail appDetail = (AppDetail) target;
                LauncherItemUtils.setAppLocked(appDetail.pkg, appDetail.isCurrentUser, true);
                activity.refreshApp(appDetail, new WebBridgeAdapter(this));
                activity.markAppLocked(appDetail, true);
                LockedApp[] lockedApps = new LockedApp[1];
                LockedApp lockedApp = new LockedApp();
                String label = appDetail.label;
                String pkg = appDetail.pkg;
                boolean isCurrentUser = appDetail.isCurrentUser;
                lockedApp.label = label;
                lockedApp.pkg = pkg;
                lockedApp.isCurrentUser = isCurrentUser;
                lockedApps[0] = lockedApp;
                // A failed insert is only logged. hiddenApps is still reloaded from whatever the
                // table holds.
                try {
                    Dispatcher lockedAppDao = FileExplorerApp.getDatabase().lockedAppDao();
                    DbRunner.run((Database) lockedAppDao.database, false, true, new DbAction(lockedAppDao, lockedApps, (byte) 28));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing before refilling makes hiddenApps match the table exactly, with no
                // duplicates.
                hiddenApps.clear();
                hiddenApps.addAll(FileExplorerApp.getDatabase().lockedAppDao().getAll());
                activity.runOnUiThread(new ActionTask(this, (byte) 11));
                return;
            case 5:
                // Type 5: index is a page number. Every desktop item on that page gets all four
                // stored positions set to -1.
                List desktopItems = FileExplorerApp.getDatabase().viewItemDao().getItems(index, "Desktop");
                for (int j = 0; j < desktopItems.size(); j++) {
                    ((DesktopItem2) desktopItems.get(j)).xL = -1;
                    ((DesktopItem2) desktopItems.get(j)).yL = -1;
                    ((DesktopItem2) desktopItems.get(j)).xP = -1;
                    ((DesktopItem2) desktopItems.get(j)).yP = -1;
                    // Each row is updated on its own. A failing row is logged and the rest are
                    // still updated.
                    try {
                        FileExplorerApp.getDatabase().viewItemDao().update((DesktopItem2) desktopItems.get(j));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The list sent to the UI holds the reset positions, even for rows whose update
                // failed.
                LauncherItemUtils.postToUi((Activity) target, new ItemAddTask(this, desktopItems, (byte) 0));
                return;
            case 6:
                // Type 6: copies each widget row on page index into a new ViewItem. isSet,
                // notiColor, spanX and spanY are not copied, and id goes into mID.
                List widgets = FileExplorerApp.getDatabase().viewItemDao().getItems(index, "Widgets");
                ArrayList viewItems = new ArrayList();
                while (i < widgets.size()) {
                    ViewItem widgetItem = new ViewItem();
                    widgetItem.userId = ((DesktopItem2) widgets.get(i)).userId;
                    widgetItem.mID = ((DesktopItem2) widgets.get(i)).id;
                    widgetItem.xL = ((DesktopItem2) widgets.get(i)).xL;
                    widgetItem.yL = ((DesktopItem2) widgets.get(i)).yL;
                    widgetItem.xP = ((DesktopItem2) widgets.get(i)).xP;
                    widgetItem.yP = ((DesktopItem2) widgets.get(i)).yP;
                    widgetItem.pkg = ((DesktopItem2) widgets.get(i)).pkg;
                    widgetItem.label = ((DesktopItem2) widgets.get(i)).label;
                    widgetItem.rename = ((DesktopItem2) widgets.get(i)).rename;
                    widgetItem.type = ((DesktopItem2) widgets.get(i)).type;
                    widgetItem.useMask = ((DesktopItem2) widgets.get(i)).useMask;
                    widgetItem.widgetId = ((DesktopItem2) widgets.get(i)).widgetId;
                    widgetItem.widgetWidthDp = ((DesktopItem2) widgets.get(i)).widgetWidthDp;
                    widgetItem.widgetHeightDp = ((DesktopItem2) widgets.get(i)).widgetHeightDp;
                    widgetItem.parentFolder = ((DesktopItem2) widgets.get(i)).parentFolder;
                    widgetItem.useTheme = ((DesktopItem2) widgets.get(i)).useTheme;
                    widgetItem.themePackage = ((DesktopItem2) widgets.get(i)).themePackage;
                    widgetItem.themeResIdName = ((DesktopItem2) widgets.get(i)).themeResIdName;
                    widgetItem.url = ((DesktopItem2) widgets.get(i)).url;
                    widgetItem.resIdName = ((DesktopItem2) widgets.get(i)).resIdName;
                    widgetItem.time = ((DesktopItem2) widgets.get(i)).time;
                    widgetItem.infoName = ((DesktopItem2) widgets.get(i)).infoName;
                    widgetItem.noti_count = ((DesktopItem2) widgets.get(i)).noti_count;
                    widgetItem.folderIconIndex = ((DesktopItem2) widgets.get(i)).folderIconIndex;
                    widgetItem.isHidden = ((DesktopItem2) widgets.get(i)).isHidden;
                    widgetItem.isLocked = ((DesktopItem2) widgets.get(i)).isLocked;
                    widgetItem.isSystemWidget = ((DesktopItem2) widgets.get(i)).isSystemWidget;
                    widgetItem.isCurrentUser = ((DesktopItem2) widgets.get(i)).isCurrentUser;
                    widgetItem.color = ((DesktopItem2) widgets.get(i)).color;
                    widgetItem.colorPos = ((DesktopItem2) widgets.get(i)).colorPos;
                    widgetItem.pageNo = ((DesktopItem2) widgets.get(i)).pageNo;
                    widgetItem.isResizeEnabled = ((DesktopItem2) widgets.get(i)).isResizeEnabled;
                    viewItems.add(widgetItem);
                    i++;
                }
                LauncherItemUtils.postToUi((Activity) target, new ListUpdateTask(this, viewItems, (byte) 1));
                return;
            case 7:
                // A CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed
                // during dispatch do not affect this loop.
                Iterator it = ((CopyOnWriteArraySet) target).iterator();
                while (it.hasNext()) {
                    ListenerEvent event = (ListenerEvent) payload;
                    ListenerEntry entry = (ListenerEntry) it.next();
                    // Released entries are skipped. An index of -1 records no flag, but the entry
                    // is still marked pending and invoked.
                    if (!entry.released) {
                        if (index != -1) {
                            entry.flags.add(index);
                        }
                        entry.pending = true;
                        event.invoke(entry.listener);
                    }
                }
                return;
            default:
                ((FutureHandler) target).handle(index, (PendingFuture) payload);
                return;
        }
    }
}
