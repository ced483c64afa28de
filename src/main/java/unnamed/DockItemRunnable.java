/*
 * Runs a deferred dock or app-menu action on the main activity: the byte variant picks the branch
 * and the int index picks the action. In variant 0, an item whose mID names a filled dock slot is
 * launched, has the app picker opened for that slot, or is removed. Any other item falls back to
 * its label, which may start one of three fixed tasks on the background executor. Variants 1 to 4
 * forward their own number to runAppMenuAction, and any other variant forwards 0.
 */
package unnamed;

import android.content.Intent;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.model.AppDetail;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class DockItemRunnable implements Runnable {
    public final byte variant;
    public final AppDetail detail;
    public final MainActivity activity;
    public final int index;

    public DockItemRunnable(MainActivity mainAct, AppDetail appDetail, int i, byte variant) {
        this.variant = variant;
        this.activity = mainAct;
        this.detail = appDetail;
        this.index = i;
    }

    @Override
    public final void run() {
        byte variant = this.variant;
        int i = this.index;
        AppDetail appDetail = this.detail;
        MainActivity mainActivity = this.activity;
        switch (variant) {
            case 0:
                ThreadPoolExecutor executor = mainActivity.backgroundExecutor;
                // Variant 0 does nothing unless a MainActivity instance is registered. That
                // instance is also the context for the picker Intents below.
                if (MainActivity.instance != null) {
                    HomeDock homeDock = mainActivity.homeDock;
                    if (homeDock != null) {
                        long mID = appDetail.mID;
                        // mID counts as a dock position only if it is within 0..size-1 and the
                        // slot is non-null. A null dock, a negative mID or an mID of 5 with five
                        // items all drop to the label path.
                        if (mID >= 0 && mID < homeDock.getItems().size() && mainActivity.homeDock.itemAt((int) appDetail.mID) != null) {
                            int position = (int) appDetail.mID;
                            DockItem dockItem = mainActivity.homeDock.itemAt(position);
                            if (i == 0) {
                                mainActivity.handleLaunchResult(dockItem);
                                return;
                            } else if (i == 1) {
                                // The picker receives its target as "dock:" plus the position, for
                                // example "dock:3", with request code 12 and isTaskBar set.
                                mainActivity.startActivityForResult(new Intent(MainActivity.instance, AppsListActivity.class).putExtra("name", "dock:" + position).putExtra("isTaskBar", true), 12);
                                return;
                            } else if (i == 2) {
                                HomeDock dock = mainActivity.homeDock;
                                ArrayList itemList = dock.itemList;
                                // The bounds are checked again on the list itself before removal.
                                // notifyItemsChanged then refreshes the dock after the list
                                // shrinks.
                                if (position >= 0 && position < itemList.size()) {
                                    itemList.remove(position);
                                    dock.notifyItemsChanged();
                                }
                            }
                            return;
                        }
                    }
                    if (i == 0) {
                        String str = appDetail.label;
                        // A null label throws NullPointerException here.
                        str.getClass();
                        int labelIndex = -1;
                        // Each known label maps to a small index for the next switch. Unknown
                        // labels keep -1 and fall to the default, which does nothing.
                        switch (str) {
                            case "call":
                                labelIndex = 1;
                                break;
                            case "chrome":
                                labelIndex = 0;
                                break;
                            case "message":
                                labelIndex = 2;
                                break;
                            default:
                                break;
                        }
                        // A locked item is ignored. Otherwise the matching MainTask variant (10, 9
                        // or 8) is submitted to the background executor and trackLaunch is called.
                        switch (labelIndex) {
                            case 0:
                                if (appDetail.isLocked) {
                                    return;
                                }
                                TaskExecutor.submit(executor, new MainTask(mainActivity, (byte) 10));
                                MainActivity.trackLaunch();
                                return;
                            case 1:
                                if (appDetail.isLocked) {
                                    return;
                                }
                                TaskExecutor.submit(executor, new MainTask(mainActivity, (byte) 9));
                                MainActivity.trackLaunch();
                                return;
                            case 2:
                                if (appDetail.isLocked) {
                                    return;
                                }
                                TaskExecutor.submit(executor, new MainTask(mainActivity, (byte) 8));
                                MainActivity.trackLaunch();
                                return;
                            default:
                                return;
                        }
                    } else if (i == 1) {
                        // An item without a dock slot opens the picker using its own label as the
                        // name extra.
                        mainActivity.startActivityForResult(new Intent(MainActivity.instance, AppsListActivity.class).putExtra("name", appDetail.label).putExtra("isTaskBar", true), 12);
                    }
                }
                return;
            case 1:
                // Variants 1 to 4 each pass their own number as the menu action.
                mainActivity.runAppMenuAction(appDetail, 1, i);
                return;
            case 2:
                mainActivity.runAppMenuAction(appDetail, 2, i);
                return;
            case 3:
                mainActivity.runAppMenuAction(appDetail, 3, i);
                return;
            case 4:
                mainActivity.runAppMenuAction(appDetail, 4, i);
                return;
            default:
                // Any variant outside 0 to 4 maps to menu action 0.
                mainActivity.runAppMenuAction(appDetail, 0, i);
                return;
        }
    }
}
