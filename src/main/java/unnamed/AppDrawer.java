/*
 * Adapter for the start menu's app list: apps holds every app and items the subset matching the
 * current query, and showMatches rebuilds items whenever the query changes or refresh runs.
 * Binding sizes each icon from the grid preference scaled by screen density, loads the package's
 * icon and records it in imageLoader's map for the launch preview. It also wires the tap, drag and
 * long-press listeners; the handler and press fields are state shared with the drag listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The start menu's app list: one icon and label per visible app (MainActivity.folderTabs), sized
 * by the drawer grid preference, in light or dark text, opening the app on a tap. A search typed
 * in the start menu narrows the shown items to the apps whose name holds it.
 */
public final class AppDrawer extends RecyclerView.Adapter<AppDrawer.AppHolder> {
    public final Context context;
    /** Every app the start menu lists (MainActivity.folderTabs); items are those the search shows. */
    public final ArrayList apps;
    /**
     * showMatches clears and refills this list; adapter positions index into it, not into apps.
     */
    public final ArrayList items = new ArrayList();
    /** The search typed, trimmed and in lower case; empty shows every app. */
    public String query = "";
    /**
     * The icon's edge in dp, converted to pixels at bind time.
     */
    public int iconSize;
    public int labelColor;
    /** A tapped icon's bounce before its app opens (ActionClickListener kind 14). */
    public final Animation clickAnimation;
    /** The shown icons by "app-icon" address (label + user key + package), for the launch preview. */
    public final FileUtilsCallback imageLoader;
    /** An icon's press and drag out of the list (AppDragTouchListener): the long-press timer, where the press began, whether the long press fired and whether the drag started. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public float downX, downY;
    public boolean longPressPending, dragStarted;

    public AppDrawer(MainActivity activity, ArrayList items) {
        this.context = activity;
        this.apps = items;
        // The stored grid choice, 1 when unset, indexes activity.blurLevels to give the icon size
        // in dp.
        this.iconSize = activity.blurLevels[PreferenceHelper.getPreferences(activity.getApplicationContext()).getInt("app_drawer_grid_size_v13", 1)];
        this.clickAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_down_back_anim);
        this.imageLoader = new FileUtilsCallback(activity, new HashMap(), null);
        this.applyTheme();
        // Built once here so the first bind has items before any search is typed.
        this.showMatches();
    }

    /** Label text is white on the dark drawer and black on the light one. */
    public final void applyTheme() {
        this.labelColor = ((MainActivity) this.context).darkDrawerEnabled ? Color.WHITE : Color.BLACK;
    }

    public final void refresh() {
        // Increments the shared icon-cache counter before the rebuild and full redraw.
        IconCacheState.version++;
        this.showMatches();
        this.notifyDataSetChanged();
    }

    /**
     * The start menu's search (SearchTextWatcher kind 7): the list shows the apps that match the
     * text. Text that matches as the last did (the field emptied while empty) leaves the list be.
     */
    public final void filter(String text) {
        // Normalising first makes "  Cal " and "cal" the same query, so the second one does not
        // rebuild the list.
        String query = text.trim().toLowerCase(Locale.getDefault());
        if (!query.equals(this.query)) {
            this.query = query;
            this.showMatches();
            this.notifyDataSetChanged();
        }
    }

    /** items: the apps whose shown name holds the query, in any case; all of them for no query. */
    public final void showMatches() {
        this.items.clear();
        for (Object item : this.apps) {
            AppDetail app = (AppDetail) item;
            // A non-empty rename wins over the label, so the search sees the name the user sees.
            String name = app.rename != null && !app.rename.isEmpty() ? app.rename : app.label;
            // Both sides are lower-cased with the same locale, e.g. the query "lend" keeps
            // "Calendar"; an app with no name shows only when the query is empty.
            if (this.query.isEmpty() || (name != null && name.toLowerCase(Locale.getDefault()).contains(this.query))) {
                this.items.add(app);
            }
        }
    }

    /** The launch animation's views: the frame the reveal grows in, and the app's icon over it. */
    public static void setupRevealViews(FrameLayout frame, ImageView preview) {
        // Alpha is forced to 1 and the preview is raised, so it draws fully over the frame
        // whatever state it was left in.
        frame.setVisibility(View.VISIBLE);
        preview.setVisibility(View.VISIBLE);
        preview.setAlpha(1f);
        preview.bringToFront();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(this.context).inflate(R.layout.app_drawer_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(AppHolder holder, int position) {
        AppDetail app = (AppDetail) this.items.get(position);
        // Converts dp to pixels: an icon size of 50 at a density of 2.75 gives 137.5, which the
        // cast truncates to 137.
        int size = (int) (this.iconSize * this.context.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        params.width = size;
        params.height = size;
        holder.icon.setLayoutParams(params);
        try {
            // The icon is looked up by package alone, so apps of different profiles show the same
            // icon.
            Drawable icon = this.context.getPackageManager().getApplicationIcon(app.pkg);
            holder.icon.setImageDrawable(icon);
            // Every successful bind overwrites this entry, so the map holds the latest icon for
            // each app.
            this.imageLoader.iconMap.put(app.label + app.userId + app.pkg, icon);
        } catch (Exception e) {
            // The icon is cleared on failure because a recycled holder would otherwise keep the
            // previous app's icon.
            holder.icon.setImageDrawable(null);
        }
        holder.label.setText(app.rename != null && !app.rename.isEmpty() ? app.rename : app.label);
        holder.label.setTextColor(this.labelColor);
        // A tap opens the app behind its reveal, a locked one after its PIN (ActionClickListener 14).
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder, (byte) 14));
        // Held and moved, the icon is dragged out onto the desktop or the dock.
        holder.itemView.setOnTouchListener(new AppDragTouchListener(this, app, holder));
        // Held still, its popup opens: the app's shortcuts and options (AppLongClickListener).
        holder.itemView.setOnLongClickListener(new AppLongClickListener(this, holder));
    }

    public static final class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public AppHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_app_icon);
            this.label = (TextView) view.findViewById(R.id.tv_app_label);
        }
    }
}
