/*
 * Adapts the picker's item list to two row types: items without a package become heading rows,
 * whose root view shows the label, and the rest become app rows. Each app row holder gets one
 * AppsListClickListener when it is created, and that listener finds the row's position at tap
 * time. Icons come from the package manager for the current user or from LauncherApps for another
 * profile, and are cached by userId.
 */
package unnamed;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app picker's list: heading rows (no package) and app rows with icon and label, plus a check
 * box when several apps are picked for a folder. Icons are loaded once per app key and kept.
 */
public final class AppsListHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppsListActivity activity;
    public final ArrayList<AppDetail> items;
    public final boolean multiSelect;
    public final HashMap selectionMap;
    public final Context context;
    /** The profile of each app key that is not the current user's, filled by the loader. */
    public final HashMap<String, UserHandleInfo> userHandles = new HashMap<>();
    /**
     * Icons are stored by the item's userId. A load that returns null is not stored, so it is
     * tried again on the next bind.
     */
    public final HashMap<String, Drawable> icons = new HashMap<>();

    public AppsListHolder(AppsListActivity activity, ArrayList<AppDetail> items, boolean multiSelect, HashMap selectionMap, Context context) {
        this.activity = activity;
        this.items = items;
        this.multiSelect = multiSelect;
        this.selectionMap = selectionMap;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns 0 for a heading (no package) and 1 for an app, and onCreateViewHolder picks the
        // layout from this value.
        return this.items.get(position).pkg == null ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclasses. The
            // heading layout's root must be a TextView, because onBindViewHolder casts it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.app_picker_heading, parent, false)) {
            };
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.app_picker_row, parent, false)) {
        };
        // The listener is attached once per holder, not on every bind, and reads the bound
        // position itself when tapped.
        holder.itemView.setOnClickListener(new AppsListClickListener(this.activity, holder, (byte) 5));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppDetail app = this.items.get(position);
        if (app.pkg == null) {
            ((TextView) holder.itemView).setText(app.label);
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.app_picker_row_label)).setText(app.label);
        ImageView iconView = holder.itemView.findViewById(R.id.app_picker_row_icon);
        Drawable icon = this.icons.get(app.userId);
        if (icon == null) {
            icon = loadIcon(app);
            if (icon != null) this.icons.put(app.userId, icon);
        }
        iconView.setImageDrawable(icon);
        CheckBox check = holder.itemView.findViewById(R.id.app_picker_row_check);
        check.setVisibility(this.multiSelect ? View.VISIBLE : View.GONE);
        // The check box follows selectionMap by key, so it is correct after notifyItemChanged
        // rebinds the row. It is updated even while hidden in single-pick mode.
        check.setChecked(this.selectionMap.containsKey(app.userId));
    }

    /**
     * The named activity's icon, else the application's; another profile's apps show the badged
     * icon of their first launcher activity. Null when none can be read.
     */
    public final Drawable loadIcon(AppDetail app) {
        try {
            if (app.isCurrentUser) {
                PackageManager pm = this.activity.getPackageManager();
                if (app.activityInfoName != null && !app.activityInfoName.isEmpty()) {
                    try {
                        // A missing activity falls through to the application icon. A missing
                        // package makes getApplicationIcon throw, and the outer catch turns that
                        // into null.
                        return pm.getActivityIcon(new android.content.ComponentName(app.pkg, app.activityInfoName));
                    } catch (PackageManager.NameNotFoundException e) {
                        // the application's icon below
                    }
                }
                return pm.getApplicationIcon(app.pkg);
            }
            LauncherApps launcherApps = (LauncherApps) this.activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            // Without a recorded profile for this key, no icon is looked up and null is returned.
            UserHandleInfo profile = this.userHandles.get(app.userId);
            if (launcherApps != null && profile != null) {
                List<LauncherActivityInfo> list = launcherApps.getActivityList(app.pkg, profile.getUserHandle());
                // Density 0 asks for the default density, and only the first listed launcher
                // activity's icon is used.
                if (list != null && !list.isEmpty()) return list.get(0).getBadgedIcon(0);
            }
        } catch (Exception e) {
            // no icon
        }
        return null;
    }
}
