/*
 * Keeps WallpapersActivity's mode flags, indicator, category strip and list in step with the
 * selected tab.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.background.WallpapersActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The wallpaper gallery's tabs (kind 2): Static, Parallax, Video and 3D. A tab chosen moves the
 * indicator under it and starts the list of its kind again; the categories show on Static only.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final WallpapersActivity activity;
    public final byte kind;

    public TabSelectedListener(WallpapersActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // At most one flag is true; position 0 leaves all three false, which is the Static tab.
        activity.isParallax = position == 1;
        activity.isVideo = position == 2;
        activity.is3D = position == 3;
        activity.moveIndicator(position, true);
        // The strip may not be built yet; once it is, it shows only on Static with at least one
        // category.
        if (activity.categoriesList != null) {
            activity.categoriesList.setVisibility(position == 0 && !activity.categories.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // The flags are set first, so reload reads the new mode.
        activity.reload();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final boolean equals(Object other) {
        // One listener per gallery and kind, so adding it twice is noticed.
        return other instanceof TabSelectedListener && ((TabSelectedListener) other).activity == activity
                && ((TabSelectedListener) other).kind == kind;
    }

    @Override
    public final int hashCode() {
        // Matches equals: the activity's identity hash and the kind, so equal listeners always
        // share a hash.
        return System.identityHashCode(activity) * 31 + kind;
    }
}
