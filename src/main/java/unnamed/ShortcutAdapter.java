/*
 * Binds an app's shortcut list to RecyclerView rows. Each row shows a shortcut's short label and
 * its icon at the screen's density, and a tap on the row starts the shortcut. Starting and icon
 * loading both go through the system's LauncherApps service, which is looked up again at every
 * bind. When the adapter sits inside a popup, a tap closes that popup before the shortcut is
 * started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * An app's shortcuts: each one's icon and label; a tap starts it through LauncherApps.
 */
public final class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.Holder> {
    public final Activity activity;
    public final List<ShortcutInfo> shortcuts;
    /** The app's long-press popup the list sits in, closed when a shortcut starts; null elsewhere. */
    public final PopupWindow popupWindow;

    public ShortcutAdapter(Activity activity, List<ShortcutInfo> shortcuts) {
        // With no popup given, a tap only starts the shortcut.
        this(activity, shortcuts, null);
    }

    public ShortcutAdapter(Activity activity, List<ShortcutInfo> shortcuts, PopupWindow popupWindow) {
        this.activity = activity;
        this.shortcuts = shortcuts;
        this.popupWindow = popupWindow;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView attaches it itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_shortcut, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ShortcutInfo shortcut = shortcuts.get(position);
        // The service is held by the row's click handler, so it is fetched here and not stored in
        // the adapter.
        LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        holder.label.setText(shortcut.getShortLabel());
        try {
            // The icon is asked for at the screen's dpi so that it is decoded at the size that
            // will be drawn.
            holder.icon.setImageDrawable(launcherApps.getShortcutIconDrawable(shortcut, activity.getResources().getDisplayMetrics().densityDpi));
        } catch (Exception e) {
            // The icon is cleared when loading fails, so a recycled row never keeps the icon of a
            // shortcut it showed before.
            holder.icon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (popupWindow != null) {
                // The popup is closed first, so it is gone even when the start fails.
                popupWindow.dismiss();
            }
            try {
                launcherApps.startShortcut(shortcut, null, null);
            } catch (Exception e) {
                // A failed start is logged and nothing more; the user sees no message.
                Log.e("ShortcutAdapter", "shortcut not started", e);
            }
        });
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty instead of failing.
        return shortcuts == null ? 0 : shortcuts.size();
    }

    /**
     * Looks up the icon and label views once per row, so binding does not search the view tree
     * again.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_shortcut_icon);
            label = view.findViewById(R.id.tv_shortcut_label);
        }
    }
}
