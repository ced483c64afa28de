/*
 * A RecyclerView adapter that binds each QuickAccess item's icon and name into a
 * settings_quick_access_item row. selectedPosition marks the highlighted row through the view's
 * selected state. A row tap moves the selection, rebinds the old and new rows, and tells the
 * activity which section to show.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.model.QuickAccess;
import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * The settings screen's left menu: one row per section with its icon and name, the selected one
 * highlighted. A tap selects the row and shows its section.
 */
public final class QuickAccessAdapter extends RecyclerView.Adapter<QuickAccessAdapter.Holder> {
    public final LauncherSettingsActivity activity;
    public final List<QuickAccess> items;
    /**
     * Starts at 0, so the first section is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public QuickAccessAdapter(LauncherSettingsActivity activity, List<QuickAccess> items) {
        this.activity = activity;
        this.items = items;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_quick_access_icon);
            name = itemView.findViewById(R.id.tv_quick_access_name);
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_quick_access_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        QuickAccess item = items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.name.setText(item.name);
        // Set on every bind, so a recycled row view never keeps an old highlight.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than from the bound one, because rows can
            // shift after binding. NO_POSITION means the row is being removed or not yet laid out.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            int old = selectedPosition;
            selectedPosition = pos;
            // Rebinding only the two changed rows updates the highlight without redrawing the
            // whole list. Tapping the selected row simply rebinds it twice.
            notifyItemChanged(old);
            notifyItemChanged(pos);
            // The activity is told only after the adapter's state is updated, and pos indexes
            // items in the same order.
            activity.selectSection(pos);
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
