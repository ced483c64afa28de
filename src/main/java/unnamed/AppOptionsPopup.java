/*
 * Adapter for the popup's option list: one row per label. The labels are taken from the
 * long_click_app_options array and adjusted to the app's hidden and locked state when the adapter
 * is built.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

/**
 * The options under an app's shortcuts in its long-press popup: uninstall, add to the desktop,
 * hide or unhide, lock or unlock, app info. A row's tap goes to ActionClickListener kind 9, which
 * runs the option at the row's position for app (at position in the drawer) and closes the popup.
 */
public final class AppOptionsPopup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final AppDetail app;
    /**
     * The app's place in the drawer, kept for the option handler; it is not a row's position in
     * onBindViewHolder.
     */
    public final int position;
    public final PopupWindow popupWindow;
    public final String[] labels;

    public AppOptionsPopup(Activity activity, AppDetail app, int position, PopupWindow popupWindow) {
        this.activity = activity;
        this.app = app;
        this.position = position;
        this.popupWindow = popupWindow;
        this.labels = activity.getResources().getStringArray(R.array.long_click_app_options);
        // Entries 2 and 3 are the hide and lock options, so the array must keep that order; a
        // hidden or locked app shows the reverse action there.
        if (app.isHidden) {
            labels[2] = activity.getString(R.string.unhide_app);
        }
        if (app.isLocked) {
            labels[3] = activity.getString(R.string.unlock_app);
        }
    }

    @Override
    public final int getItemCount() {
        return labels.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.more_popup_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_option)).setText(labels[position]);
        // A new listener is made on every bind, given this adapter and the holder, so a reused row
        // acts for the option it shows now.
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder, (byte) 9));
    }
}
