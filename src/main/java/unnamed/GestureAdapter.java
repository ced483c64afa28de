/*
 * Binds each GestureEntity choice to a row showing its name and an icon: the app's own icon for
 * apps, the system settings icon otherwise. A tap runs choose on a new thread. choose loads the
 * gesture's stored row by name, or makes a new one, copies the choice into it and inserts it. It
 * then sets RESULT_OK and finishes the chooser on the UI thread.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.gesture.ChooseActionActivity;
import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * One page of the action chooser: launcher functions or apps. Choosing one binds it to the
 * chooser's gesture (the gesture's row in GestureDataTable is written, replacing an earlier
 * binding) and the chooser closes with RESULT_OK.
 */
public final class GestureAdapter extends RecyclerView.Adapter<GestureAdapter.Holder> {
    public final ChooseActionActivity activity;
    public final List<GestureEntity> choices;

    public GestureAdapter(ChooseActionActivity activity, List<GestureEntity> choices) {
        this.activity = activity;
        this.choices = choices;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            label = itemView.findViewById(R.id.tv_gesture_name);
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gesture_recycler_view_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        GestureEntity choice = choices.get(position);
        holder.label.setText(choice.appName);
        if ("app".equals(choice.gestureActionType)) {
            try {
                holder.icon.setImageDrawable(activity.getPackageManager().getApplicationIcon(choice.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                holder.icon.setImageDrawable(null);
            }
        } else {
            holder.icon.setImageResource(R.drawable.settings_ic_system);
        }
        // The listener is set on every bind, so a recycled row always chooses the item it now
        // shows.
        holder.itemView.setOnClickListener(v -> choose(choice));
    }

    @Override
    public final int getItemCount() {
        return choices.size();
    }

    public final void choose(GestureEntity choice) {
        // Read on the calling thread before the worker starts.
        String gestureName = activity.gestureName;
        // The database calls block, so they run on a separate thread.
        new Thread(() -> {
            GestureDataDao dao = FileExplorerApp.getDatabase().getGestureDataDao();
            GestureEntity row = dao.findByName(gestureName);
            // With no stored row, a new entity is made whose id stays 0, which Room's autoGenerate
            // treats as unset, so the insert gives it a fresh id.
            if (row == null) {
                row = new GestureEntity();
                row.gestureName = gestureName;
            }
            // Everything but id, gestureName and isLocked is copied from the choice. The stored
            // row keeps its id, so the insert replaces the earlier binding rather than adding a
            // second one.
            row.gestureActionType = choice.gestureActionType;
            row.appName = choice.appName;
            row.packageName = choice.packageName;
            row.info = choice.info;
            row.userId = choice.userId;
            row.isCurrentUser = choice.isCurrentUser;
            dao.insert(row);
            // setResult and finish must run on the UI thread, hence the post back.
            activity.runOnUiThread(() -> {
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
            });
        }).start();
    }
}
