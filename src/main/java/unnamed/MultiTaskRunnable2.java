/*
 * Runs one of four deferred jobs chosen by the kind byte, with five untyped slots holding that
 * job's arguments. Kind 0 enables edge-to-edge drawing on an activity. Kind 1 moves a launcher
 * item into a folder in the database and reports the result on the UI thread. Kind 2 removes a
 * dropped item from a home screen, pulses a view and refreshes a folder icon. Any other kind looks
 * up a dock tile index and posts an icon update to the UI thread. Which slot each kind reads is
 * fixed only by the casts in run.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.List;

public final class MultiTaskRunnable2 implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The caller must place each argument in the slot that the chosen kind casts in run. Kind 0
     * reads only the second, third and fourth slots.
     */
    public MultiTaskRunnable2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, byte b2) {
        this.kind = b2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    /**
     * Builds a kind-2 job. The target folder goes in the fourth slot and the dropped item's view
     * in the fifth, which matches the order that run reads them in.
     */
    public MultiTaskRunnable2(HomeScreenView homeScreenView, HomeScreenView from, DesktopItem desktopItem, DesktopItemView view, DesktopItem target) {
        this.kind = 2;
        this.first = homeScreenView;
        this.second = from;
        this.third = desktopItem;
        this.fifth = view;
        this.fourth = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SystemBarStyle primaryStyle = (SystemBarStyle) this.second;
                SystemBarStyle secondaryStyle = (SystemBarStyle) this.third;
                BaseActivity baseActivity = (BaseActivity) this.fourth;
                // The library's edge-to-edge set-up with the status and navigation bar styles.
                EdgeToEdge.enable(baseActivity, primaryStyle, secondaryStyle);
                return;
            case 1:
                String folderName = (String) this.first;
                DesktopItem folder = (DesktopItem) this.second;
                Activity activity = (Activity) this.third;
                ViewItem viewItem = (ViewItem) this.fourth;
                DropCallback callback = (DropCallback) this.fifth;
                Object lock = HomeLocks.LOCK;
                // Holding the shared lock means two jobs that both take it cannot interleave
                // between the size and duplicate checks and the insert.
                synchronized (lock) {
                    ViewItemDao dao = FileExplorerApp.getDatabase().getViewItemDao();
                    List items = dao.getFolderItems(folderName);
                    int message;
                    // A folder with 20 or more rows is refused. Below that, the first matching row
                    // sets the duplicate message; for example, 19 rows with no match leave the
                    // message at 0, and the move goes ahead.
                    if (items.size() < 20) {
                        message = 0;
                        for (int index = 0; index < items.size(); index++) {
                            if (LauncherItemUtils.isSameItem(activity, (DesktopItemRow) items.get(index), viewItem)) {
                                message = R.string.Shortcut_already_present;
                                break;
                            }
                        }
                    } else {
                        message = R.string.shortcut_limit_reached;
                    }
                    // A non-zero message is a string resource id that is shown through
                    // StatusRunnable, and the database is left untouched.
                    if (message != 0) {
                        activity.runOnUiThread(new StatusRunnable(activity, message, callback, (byte) 4));
                        return;
                    }
                    boolean moved = true;
                    // The folder row is inserted before the original is deleted. Any exception
                    // from either call reports the move as failed to the callback.
                    try {
                        dao.insert(LauncherItemUtils.toDbItem(folderName, viewItem));
                        dao.deleteItem(viewItem);
                    } catch (Exception e) {
                        Log.e("HomeRepository", "move into folder failed", e);
                        moved = false;
                    }
                    activity.runOnUiThread(new StatusRunnable((byte) 1, callback, moved));
                    return;
                }
            case 2:
                HomeScreenView homeScreenView = (HomeScreenView) this.first;
                HomeScreenView from = (HomeScreenView) this.second;
                DesktopItem desktopItem = (DesktopItem) this.third;
                View view2 = (View) this.fifth;
                DesktopItem desktopItem2 = (DesktopItem) this.fourth;
                CellComparator cellComparator = HomeScreenView.cellOrder;
                from.removeItem(desktopItem);
                if (view2 != null) {
                    // Scales the view up to 1.25 over 100 ms. The end action is given the same
                    // view.
                    view2.animate().scaleX(1.25f).scaleY(1.25f).setDuration(100).setInterpolator(Interpolators.STANDARD).withEndAction(new ViewRunnable(view2, (byte) 0)).start();
                }
                homeScreenView.refreshFolderIcon(desktopItem2.name);
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.first;
                String name = (String) this.second;
                ImageView imageView = (ImageView) this.third;
                DockItem dockItem = (DockItem) this.fourth;
                String text = (String) this.fifth;
                boolean adsRemoved = MainActivity.adFree;
                // The tile lookup runs on the current thread; only the icon update is posted to
                // the UI thread.
                int index = mainActivity.findTileIndex(name);
                mainActivity.runOnUiThread(new DockIconUpdater(mainActivity, imageView, dockItem, index, text));
                return;
        }
    }
}
