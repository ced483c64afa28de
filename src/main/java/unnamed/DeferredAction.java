/*
 * A Runnable whose byte type selects one of several deferred jobs, with target, payload, index and
 * extra carrying that job's arguments. The constructors differ in which argument lands in target
 * and which in payload, so a caller must pick the overload that matches the case it builds.
 * Several cases read or write the launcher database inside run and then post the UI part to the
 * main thread via runOnUiThread, with a follow-up task built from this action. Type values without
 * their own case fall to the future-handler branch.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DeferredAction implements Runnable {
    /**
     * Branch selector in run. Values 0 to 7, 20 and 21 have their own cases; any other value
     * treats target as a FutureHandler.
     */
    public final byte type;
    /**
     * Its meaning depends on the case: typeface style, bottom-sheet state, event code, folder icon
     * index, list position, the findInFolder key, or a listener flag where -1 means none.
     */
    public final int index;
    public final Object target;
    public final Object payload;
    /** Type 20 and 21: the hardware test's result line. */
    public Object extra;

    /**
     * Sends first to payload and the Parcelable to target, which suits type 2, where target must
     * be a Bundle.
     */
    public DeferredAction(Object first, int value, Parcelable parcelable, byte kind) {
        type = kind;
        payload = first;
        index = value;
        target = parcelable;
    }

    /**
     * Sends first to target and second to payload.
     */
    public DeferredAction(Object first, int value, Object second, byte kind) {
        type = kind;
        target = first;
        index = value;
        payload = second;
    }

    /**
     * Sends first to payload and second to target, the reverse of the overload above.
     */
    public DeferredAction(Object first, Object second, int value, byte kind) {
        type = kind;
        payload = first;
        target = second;
        index = value;
    }

    /**
     * first goes to target, second to payload and third to extra.
     */
    public DeferredAction(Object first, Object second, Object third, byte kind) {
        type = kind;
        target = first;
        payload = second;
        extra = third;
        index = 0;
    }

    /**
     * The Activity becomes target, which types 5 and 6 need in order to post their results back.
     */
    public DeferredAction(int value, Activity activity, Object second, byte kind) {
        type = kind;
        index = value;
        target = activity;
        payload = second;
    }

    /**
     * Always builds type 0, which reapplies a typeface with the given style to textView.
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
                // Variation settings are saved and cleared before setTypeface, then put back, so
                // the view keeps them on the new typeface. When none are set, the typeface is
                // applied directly.
                String fontVariationSettings = textView.getFontVariationSettings();
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    textView.setFontVariationSettings(null);
                }
                textView.setTypeface(typeface, index);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    textView.setFontVariationSettings(fontVariationSettings);
                    return;
                }
                return;
            case 1:
                ((BottomSheetBehavior) payload).setState(index);
                return;
            case 2:
                ((BundleDispatcher) payload).callback.onEvent(index, (Bundle) target);
                return;
            case 3:
                ViewItemDao dao = FileExplorerApp.getDatabase().getViewItemDao();
                ViewItem viewItem = (ViewItem) target;
                // Looks up rows matching the item's label, page, parent folder and type; only the
                // first match is changed.
                List found = dao.findByLabel(viewItem.label, viewItem.pageNo, viewItem.parentFolder, viewItem.type);
                if (!found.isEmpty()) {
                    ViewItem folderItem = LauncherItemUtils.toViewItem((DesktopItemRow) found.get(0));
                    // index picks the icon name from the folder_imgs_name array and is also stored
                    // as folderIconIndex. An index outside the array throws
                    // ArrayIndexOutOfBoundsException.
                    folderItem.resIdName = ((MainActivity) payload).getResources().getStringArray(R.array.folder_imgs_name)[index];
                    folderItem.folderIconIndex = index;
                    folderItem.useTheme = false;
                    LauncherItemUtils.updateDbItem((DesktopItemRow) found.get(0), folderItem);
                }
                // The follow-up goes through the static MainActivity.instance, not payload, and is
                // posted whether or not a row matched.
                MainActivity mainActivity = MainActivity.instance;
                mainActivity.runOnUiThread(new ActionTask(this, (byte) 6));
                return;
            case 4:
                MainActivity activity = (MainActivity) payload;
                ArrayList widgetList = activity.widgetList;
                ArrayList hiddenApps = activity.hiddenApps;
                ((AppDetail) widgetList.get(index)).isLocked = true;
                AppDetail appDetail = (AppDetail) target;
                LauncherItemUtils.setLockedState(appDetail.pkg, appDetail.isCurrentUser, true);
                activity.updateViewsForAction(appDetail, true, "is_lock_app");
                activity.updateAppFlag(appDetail, true);
                LockedAppEntity[] lockedApps = new LockedAppEntity[1];
                LockedAppEntity lockedApp = new LockedAppEntity();
                String label = appDetail.label;
                String pkg = appDetail.pkg;
                boolean isCurrentUser = appDetail.isCurrentUser;
                lockedApp.name = label;
                lockedApp.packageName = pkg;
                lockedApp.isCurrentUser = isCurrentUser;
                lockedApps[0] = lockedApp;
                // A failed insert is printed and ignored; the hidden list below is still reloaded
                // from what the table holds.
                try {
                    FileExplorerApp.getDatabase().getLockedAppDao().insert(lockedApps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // hiddenApps is replaced with the current locked-app rows rather than appended to,
                // so it mirrors the table.
                hiddenApps.clear();
                hiddenApps.addAll(FileExplorerApp.getDatabase().getLockedAppDao().getLockedApps());
                activity.runOnUiThread(new ActionTask(this, (byte) 11));
                return;
            case 5:
                // index is the first argument to findInFolder for "Desktop". Every returned row
                // gets all four coordinates set to -1.
                List desktopItems = FileExplorerApp.getDatabase().getViewItemDao().findInFolder(index, "Desktop");
                for (int j = 0; j < desktopItems.size(); j++) {
                    ((DesktopItemRow) desktopItems.get(j)).xL = -1;
                    ((DesktopItemRow) desktopItems.get(j)).yL = -1;
                    ((DesktopItemRow) desktopItems.get(j)).xP = -1;
                    ((DesktopItemRow) desktopItems.get(j)).yP = -1;
                    // Each row is updated on its own. A failing update is printed and the loop
                    // continues, so the list passed on may mix saved and unsaved rows.
                    try {
                        FileExplorerApp.getDatabase().getViewItemDao().update((DesktopItemRow) desktopItems.get(j));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The same row objects, already set to -1, are handed to the UI task on target's
                // thread.
                LauncherItemUtils.runOnUiThread((Activity) target, new ItemAddTask(this, desktopItems, (byte) 0));
                return;
            case 6:
                List widgets = FileExplorerApp.getDatabase().getViewItemDao().findInFolder(index, "Widgets");
                ArrayList viewItems = new ArrayList();
                // Copies the fields of each "Widgets" row into a new ViewItem; the row's id
                // becomes mID and notiCount becomes noti_count.
                while (i < widgets.size()) {
                    ViewItem widgetItem = new ViewItem();
                    widgetItem.userId = ((DesktopItemRow) widgets.get(i)).userId;
                    widgetItem.mID = ((DesktopItemRow) widgets.get(i)).id;
                    widgetItem.xL = ((DesktopItemRow) widgets.get(i)).xL;
                    widgetItem.yL = ((DesktopItemRow) widgets.get(i)).yL;
                    widgetItem.xP = ((DesktopItemRow) widgets.get(i)).xP;
                    widgetItem.yP = ((DesktopItemRow) widgets.get(i)).yP;
                    widgetItem.pkg = ((DesktopItemRow) widgets.get(i)).pkg;
                    widgetItem.label = ((DesktopItemRow) widgets.get(i)).label;
                    widgetItem.rename = ((DesktopItemRow) widgets.get(i)).rename;
                    widgetItem.type = ((DesktopItemRow) widgets.get(i)).type;
                    widgetItem.useMask = ((DesktopItemRow) widgets.get(i)).useMask;
                    widgetItem.widgetId = ((DesktopItemRow) widgets.get(i)).widgetId;
                    widgetItem.widgetWidthDp = ((DesktopItemRow) widgets.get(i)).widgetWidthDp;
                    widgetItem.widgetHeightDp = ((DesktopItemRow) widgets.get(i)).widgetHeightDp;
                    widgetItem.parentFolder = ((DesktopItemRow) widgets.get(i)).parentFolder;
                    widgetItem.useTheme = ((DesktopItemRow) widgets.get(i)).useTheme;
                    widgetItem.themePackage = ((DesktopItemRow) widgets.get(i)).themePackage;
                    widgetItem.themeResIdName = ((DesktopItemRow) widgets.get(i)).themeResIdName;
                    widgetItem.url = ((DesktopItemRow) widgets.get(i)).url;
                    widgetItem.resIdName = ((DesktopItemRow) widgets.get(i)).resIdName;
                    widgetItem.time = ((DesktopItemRow) widgets.get(i)).time;
                    widgetItem.infoName = ((DesktopItemRow) widgets.get(i)).infoName;
                    widgetItem.noti_count = ((DesktopItemRow) widgets.get(i)).notiCount;
                    widgetItem.folderIconIndex = ((DesktopItemRow) widgets.get(i)).folderIconIndex;
                    widgetItem.isHidden = ((DesktopItemRow) widgets.get(i)).isHidden;
                    widgetItem.isLocked = ((DesktopItemRow) widgets.get(i)).isLocked;
                    widgetItem.isSystemWidget = ((DesktopItemRow) widgets.get(i)).isSystemWidget;
                    widgetItem.isCurrentUser = ((DesktopItemRow) widgets.get(i)).isCurrentUser;
                    widgetItem.color = ((DesktopItemRow) widgets.get(i)).color;
                    widgetItem.colorPos = ((DesktopItemRow) widgets.get(i)).colorPos;
                    widgetItem.pageNo = ((DesktopItemRow) widgets.get(i)).pageNo;
                    widgetItem.isResizeEnabled = ((DesktopItemRow) widgets.get(i)).isResizeEnabled;
                    viewItems.add(widgetItem);
                    i++;
                }
                // Posts the converted list to the UI thread of the Activity held in target.
                LauncherItemUtils.runOnUiThread((Activity) target, new ListUpdateTask(this, viewItems, (byte) 1));
                return;
            case 7:
                // A CopyOnWriteArraySet iterator walks a snapshot, so entries added or removed
                // while listeners run do not disturb this loop.
                Iterator it = ((CopyOnWriteArraySet) target).iterator();
                while (it.hasNext()) {
                    ListenerEvent event = (ListenerEvent) payload;
                    ListenerEntry entry = (ListenerEntry) it.next();
                    // Released entries are skipped. The others get index added to their flags
                    // unless it is -1, are marked pending, and then receive the event.
                    if (!entry.released) {
                        if (index != -1) {
                            entry.flags.add(index);
                        }
                        entry.pending = true;
                        event.invoke(entry.listener);
                    }
                }
                return;
            case 20:
                // The speaker test's tone has ended: the generator is freed and the user says
                // whether it was heard.
                ((ToneGenerator) payload).release();
                ((HardwareTestPanel) target).ask(R.string.tool_hw_speaker_ask, (TextView) extra);
                return;
            case 21:
                // Every cell of the touch test was reached.
                ((Dialog) payload).dismiss();
                ((HardwareTestPanel) target).showResult((TextView) extra, true);
                return;
            default:
                ((FutureHandler) target).handle(index, (ListenableFuture) payload);
                return;
        }
    }
}
