package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.notifications.NotificationService;

import java.util.ArrayList;

/**
 * Swipe to dismiss in the notification list: a clearable notification swiped left or right
 * leaves the list and is cancelled in the system; one that cannot be cleared springs back.
 */
public final class TouchHelperCallback extends ItemTouchHelper.SimpleCallback {
    public final MainActivity activity;

    public TouchHelperCallback(MainActivity activity) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.activity = activity;
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        ArrayList list = this.activity.listeners;
        if (position < 0 || position >= list.size() || !((Notification) list.get(position)).isClearable) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, holder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        MainActivity activity = this.activity;
        int position = holder.getBindingAdapterPosition();
        ArrayList list = activity.listeners;
        if (position < 0 || position >= list.size()) {
            return;
        }
        Notification notification = (Notification) list.remove(position);
        activity.drawerPanel.refresh();
        NotificationService service = NotificationService.instance;
        if (service != null && notification.key != null) {
            try {
                service.cancelNotification(notification.key);
            } catch (SecurityException e) {
                Log2.logWarning("TouchHelperCallback", e);
            }
        }
    }
}
