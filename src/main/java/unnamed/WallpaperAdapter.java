/*
 * Feeds a RecyclerView grid with wallpaper pictures that Glide loads from each item's imageUrl. A
 * tap hands the listener whatever item then sits at the tapped cell's position. updateItem swaps
 * in a changed item by matching id and redraws only that cell.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.model.WallpaperItem;
import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * A wallpaper grid (kind 2: the store's and the gallery's): each wallpaper's picture; a tap is
 * reported to the listener. updateItem puts an item changed elsewhere (a new download count) in
 * its place.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {
    public final Context context;
    /**
     * An untyped list whose elements are cast to WallpaperItem when bound or tapped; updateItem
     * changes it in place.
     */
    public final List items;
    public final byte kind;
    /**
     * Set after construction; while it is null, taps do nothing.
     */
    public WallpaperClickListener listener;

    public WallpaperAdapter(Context context, List items, byte kind) {
        this.context = context;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        WallpaperItem item = (WallpaperItem) items.get(position);
        // Glide drops any earlier load into this reused image view, so a recycled cell shows only
        // the new item's picture, cropped to fill.
        Glide.with(context).load(item.imageUrl).centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so a cell moved by
            // later changes reports its current item; NO_POSITION, for a cell being removed, is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onWallpaperClicked((WallpaperItem) items.get(pos));
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** Replaces the item with the same id and redraws its cell; an unknown or null item changes nothing. */
    public final void updateItem(WallpaperItem updated) {
        // An item with no id could not be matched, so it changes nothing either.
        if (updated == null || updated.id == null) return;
        for (int i = 0; i < items.size(); i++) {
            // Only the first match is replaced. Example: updating id b in [a, b, c] sets index 1
            // and redraws cell 1 alone.
            if (updated.id.equals(((WallpaperItem) items.get(i)).id)) {
                items.set(i, updated);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_wallpaper);
        }
    }
}
