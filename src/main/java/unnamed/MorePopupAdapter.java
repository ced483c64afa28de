/*
 * Feeds the file manager's more popup one row per label from the fm_more_options array. When
 * everything is already selected, the constructor swaps the fifth label for the deselect text.
 * Each bound row gets an ActionClickListener holding this adapter and the row's holder. Through
 * them the listener reaches the popup, fragment and path field kept here.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

/**
 * The file manager's "more" popup: compress, extract, share, add to desktop, select or deselect
 * all, allow folder access. A row's tap goes to ActionClickListener kind 6, which dismisses the
 * popup and runs the option at the row's position for this menuType.
 */
public final class MorePopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final FileBrowserFragment fragment;
    public final PopupWindow popupWindow;
    public final EditText pathInput;
    public final boolean allSelected;
    /**
     * Never changes in this adapter; the tapped option is chosen for this menu type.
     */
    public final String menuType = "more_popup";
    /** The app of the task bar's change-app menu; the file manager's more menu has none. */
    public AppDetail app;
    public final String[] labels;

    public MorePopupAdapter(Activity activity, FileBrowserFragment fragment, PopupWindow popupWindow, EditText pathInput, boolean allSelected) {
        this.activity = activity;
        this.fragment = fragment;
        this.popupWindow = popupWindow;
        this.pathInput = pathInput;
        this.allSelected = allSelected;
        this.labels = activity.getResources().getStringArray(R.array.fm_more_options);
        // Index 4 is the select-all row, so that same slot reads deselect all; the swap relies on
        // the array's order.
        if (allSelected) {
            labels[4] = activity.getString(R.string.fm_deselect_all);
        }
    }

    @Override
    public final int getItemCount() {
        return labels.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.more_popup_item, parent, false);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_option)).setText(labels[position]);
        // A new listener on each bind, holding the holder rather than a fixed position.
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder, (byte) 6));
    }
}
