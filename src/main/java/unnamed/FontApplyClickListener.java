/*
 * Wraps one font of the grid as both a click listener and a Runnable, so the same choice can
 * follow a tap or run later. Both entry points call the adapter's chooseFont with the item and
 * position captured at construction.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.model.FontItem;

/**
 * Choosing a font of the store's font grid, by kind: 0 its Apply button; 1 run once a rewarded ad
 * unlocked it. Either way the adapter's chooseFont takes it from there.
 */
public final class FontApplyClickListener implements View.OnClickListener, Runnable {
    public final ThemeAssetAdapter adapter;
    public final FontItem item;
    public final int position;
    /**
     * Kept for the creator; neither onClick nor run reads it.
     */
    public final byte kind;

    public FontApplyClickListener(ThemeAssetAdapter adapter, FontItem item, int position, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        adapter.chooseFont(item, position);
    }

    @Override
    public final void run() {
        adapter.chooseFont(item, position);
    }
}
