/*
 * Binds ThemeItem rows from items into Holder views inflated from item_theme, loading each
 * thumbnail through Glide. appliedThemeId and appliedIconPackId are read on every bind, so after
 * changing them the rows already on screen update only when they are rebound. Taps go to listener,
 * which is set apart from the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.model.ThemeItem;
import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * The store's theme grid: each theme's picture and name, Applied on the theme or icon pack in use;
 * a tap is reported with the row.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {
    public final Context context;
    public final List items;
    public String appliedIconPackId;
    public String appliedThemeId;
    public ThemeClickListener listener;

    public ThemeAdapter(Context context, List items, String appliedIconPackId, String appliedThemeId) {
        this.context = context;
        this.items = items;
        this.appliedIconPackId = appliedIconPackId;
        this.appliedThemeId = appliedThemeId;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only for its layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ThemeItem item = (ThemeItem) items.get(position);
        holder.name.setText(item.name);
        // Glide replaces any earlier request on the same ImageView, so a recycled holder does not
        // show a late picture from another row.
        Glide.with(context).load(item.thumbnailUrl).into(holder.thumb);
        // One flag covers both kinds: a theme shows Applied when its id matches either the theme
        // or the icon pack in use, and a null id never does.
        boolean applied = item.id != null && (item.id.equals(appliedThemeId) || item.id.equals(appliedIconPackId));
        holder.applied.setVisibility(applied ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The row is read at tap time rather than from position, since rows can move after
            // binding. NO_POSITION, or a missing listener, drops the tap.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onThemeClicked((ThemeItem) items.get(pos), pos);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder, not on every bind.
         */
        public final ImageView thumb;
        public final TextView name;
        public final TextView applied;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_theme_thumb);
            name = view.findViewById(R.id.tv_theme_name);
            applied = view.findViewById(R.id.tv_theme_applied);
        }
    }
}
