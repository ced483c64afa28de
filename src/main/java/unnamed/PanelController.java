/*
 * Holds the control-center layout in two lists, the shown items in order and the removed keys, and
 * keeps the stored preference in step with them. load parses the stored string, drops bad or
 * repeated entries and appends modules that sizes knows but the string lacks. With nothing stored
 * it falls back to reset. Each mutator returns false and leaves the state unchanged when it
 * refuses, and saves when it succeeds. replace checks a size change against the tile grid's row
 * limit and rolls the change back on overflow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calroro.maclauncher.panel.PanelGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the user's control-center layout and changes it for the edit menu: remove, resize, turn,
 * move a module earlier or later, add a removed one again, or go back to the default. Each change
 * is saved at once in the default preferences under "control_center_layout", as the shown modules
 * ("key:columns:rows", comma separated) then "|" and the removed keys.
 */
public final class PanelController {
    public static final String PREF_KEY = "control_center_layout";

    public final Context context;
    public final PanelSizes sizes;
    public final List<String> defaultOrder;
    public final ArrayList<PanelItem> items = new ArrayList<>();
    public final ArrayList<String> removed = new ArrayList<>();

    public PanelController(Context context, PanelSizes sizes, List<String> defaultOrder) {
        this.context = context;
        this.sizes = sizes;
        this.defaultOrder = defaultOrder;
        load();
    }

    /** The modules in the order the control center first shows them. */
    public static List<String> defaultOrder() {
        return Arrays.asList("connectivity", "flashlight", "rotate", "location", "data", "auto_brightness", "hotspot", "airplane", "sound", "wallpapers", "settings", "brightness", "volume");
    }

    public final PanelLayout currentLayout() {
        // Both lists are copied, so a caller keeping the layout is not affected by later edits.
        return new PanelLayout(new ArrayList<>(this.items), new ArrayList<>(this.removed));
    }

    public final void load() {
        this.items.clear();
        this.removed.clear();
        String stored = PreferenceHelper.getPreferences(this.context).getString(PREF_KEY, null);
        if (stored == null) {
            reset();
            return;
        }
        // Limit -1 keeps an empty trailing part, so "flashlight:1:1|" still yields two parts, the
        // second one empty.
        String[] parts = stored.split("\\|", -1);
        for (String entry : parts[0].split(",")) {
            String[] fields = entry.split(":");
            // Unknown modules (from an older version) and broken entries are dropped.
            if (fields.length == 3 && this.sizes.specOf(fields[0]) != null && indexOf(fields[0]) < 0) {
                try {
                    // Example: "sound:2:x" fails to parse and only that entry is skipped.
                    this.items.add(new PanelItem(fields[0], Integer.parseInt(fields[1]), Integer.parseInt(fields[2])));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (parts.length > 1) {
            for (String key : parts[1].split(",")) {
                // A key that is shown, not removable or already listed is not added to removed.
                if (this.sizes.isRemovable(key) && indexOf(key) < 0 && !this.removed.contains(key)) {
                    this.removed.add(key);
                }
            }
        }
        // A module the stored layout does not know yet is shown with its first size.
        for (String key : this.sizes.keys()) {
            if (indexOf(key) < 0 && !this.removed.contains(key)) {
                this.items.add(newItem(key));
            }
        }
    }

    public final void save() {
        ArrayList<String> entries = new ArrayList<>();
        for (PanelItem item : this.items) {
            entries.add(item.key + ":" + item.columnSpan + ":" + item.rowSpan);
        }
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(this.context).edit();
        // Example: flashlight at 1 by 1 and volume at 4 by 1, with hotspot removed, save as
        // "flashlight:1:1,volume:4:1|hotspot".
        editor.putString(PREF_KEY, TextUtils.join(",", entries) + "|" + TextUtils.join(",", this.removed));
        editor.apply();
    }

    public final PanelItem newItem(String key) {
        // The first entry of sizesOf is the module's default size, as columns then rows.
        int[] size = this.sizes.sizesOf(key)[0];
        return new PanelItem(key, size[0], size[1]);
    }

    public final int indexOf(String key) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public final void reset() {
        this.items.clear();
        this.removed.clear();
        // Default order first, skipping keys sizes does not know, then every other known key in
        // sizes' order. Afterwards removed is empty, and the result is saved at once.
        for (String key : this.defaultOrder) {
            if (this.sizes.specOf(key) != null) {
                this.items.add(newItem(key));
            }
        }
        for (String key : this.sizes.keys()) {
            if (indexOf(key) < 0) {
                this.items.add(newItem(key));
            }
        }
        save();
    }

    public final boolean remove(String key) {
        int index = indexOf(key);
        // A module that is not removable can never leave items.
        if (index < 0 || !this.sizes.isRemovable(key)) {
            return false;
        }
        this.items.remove(index);
        this.removed.add(key);
        save();
        return true;
    }

    /** Shows a removed module again, at the end, with its first size. */
    public final boolean add(String key) {
        // Only a key currently in removed can be added, which also keeps a shown module from
        // appearing twice.
        if (!this.removed.remove(key)) {
            return false;
        }
        this.items.add(newItem(key));
        save();
        return true;
    }

    /**
     * Gives the module its next size (after the last comes the first again). A turned module
     * stays turned. Refused when the grid would grow past its row limit.
     */
    public final boolean resize(String key) {
        int index = indexOf(key);
        if (index < 0 || !this.sizes.canResize(key)) {
            return false;
        }
        PanelItem item = this.items.get(index);
        // A module taller than it is wide counts as turned, and its options are then matched with
        // columns and rows swapped.
        boolean turned = item.rowSpan > item.columnSpan;
        int[][] options = this.sizes.sizesOf(key);
        int current = 0;
        for (int i = 0; i < options.length; i++) {
            // Example: options 1x1, 2x1 and 2x2. A turned item 1 column by 2 rows matches 2x1 at
            // index 1, so the next size is 2x2. If nothing matches, current stays 0 and the second
            // option is used.
            if ((!turned && options[i][0] == item.columnSpan && options[i][1] == item.rowSpan) || (turned && options[i][1] == item.columnSpan && options[i][0] == item.rowSpan)) {
                current = i;
            }
        }
        int[] next = options[(current + 1) % options.length];
        // The next size stays turned only if its swapped width still fits the panel's columns.
        // Otherwise it is used as listed.
        PanelItem resized = turned && next[1] <= this.sizes.columns ? new PanelItem(key, next[1], next[0]) : new PanelItem(key, next[0], next[1]);
        return replace(index, resized);
    }

    public final boolean turn(String key) {
        int index = indexOf(key);
        if (index < 0 || !this.sizes.canTurn(this.items.get(index))) {
            return false;
        }
        PanelItem item = this.items.get(index);
        return replace(index, new PanelItem(key, item.rowSpan, item.columnSpan));
    }

    public final boolean replace(int index, PanelItem item) {
        // The new item goes in first, so the row count below measures the layout as it would be.
        PanelItem previous = this.items.set(index, item);
        // Only the tile grid has a row limit; sliders stack in their own grid.
        ArrayList<PanelItem> tileItems = new ArrayList<>();
        for (PanelItem shown : this.items) {
            if (this.sizes.zoneOf(shown.key) != PanelSpec.ZONE_SLIDERS) {
                tileItems.add(shown);
            }
        }
        if (PanelGridView.computeRowCount(tileItems, this.sizes.columns, new HashMap()) > this.sizes.rows) {
            // On overflow the previous item is put back and nothing is saved.
            this.items.set(index, previous);
            return false;
        }
        save();
        return true;
    }

    /** Moves a module one place earlier (delta -1) or later (delta 1) in the order. */
    public final boolean move(String key, int delta) {
        int index = indexOf(key);
        int target = index + delta;
        if (index < 0 || target < 0 || target >= this.items.size()) {
            return false;
        }
        // Removing and then inserting at target swaps the module with its neighbour. Example:
        // index 2 with delta -1 moves it to index 1.
        this.items.add(target, this.items.remove(index));
        save();
        return true;
    }
}
