/*
 * Builds panel views by hand, with no inflation, and checks how they lay out and behave.
 * PanelFoldLayout, wrapping a PanelGridView, shows only its first rows while folded and measures
 * itself to fit. PanelTileView reflects its on/off state in its title and status text, and ignores
 * clicks while its grid is in edit mode. The tile helper stands in for the layout inflater and
 * builds a tile's expected children.
 */
package com.calroro.maclauncher.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PanelItem;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterPanelTest {

    /**
     * Child order matters: an animation view first, then a vertical-text LinearLayout holding the
     * title TextView and then an empty status TextView.
     */
    private PanelTileView tile(Activity activity, String title) {
        PanelTileView tile = new PanelTileView(activity);
        tile.addView(new LottieAnimationView(activity), new LinearLayout.LayoutParams(40, 40));
        LinearLayout text = new LinearLayout(activity);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        text.addView(titleView);
        text.addView(new TextView(activity));
        tile.addView(text);
        // What the inflater calls once the children are in.
        tile.onFinishInflate();
        return tile;
    }

    @Test
    public void foldedPanelHidesTheRowsBelowTheFoldAndUnfoldsThemAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelFoldLayout fold = new PanelFoldLayout(activity);
        PanelGridView grid = new PanelGridView(activity);
        // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the grid takes the fold's
        // 800-pixel width and its own height.
        fold.addView(grid, new ViewGroup.LayoutParams(-1, -2));
        activity.setContentView(fold, new ViewGroup.LayoutParams(800, -2));
        List<PanelItem> items = new ArrayList<>();
        items.add(new PanelItem("connectivity", 2, 2));
        grid.itemViews.put("connectivity", new View(activity));
        for (String key : Arrays.asList("flashlight", "rotate", "location", "data", "sound", "settings")) {
            items.add(new PanelItem(key, 1, 1));
            grid.itemViews.put(key, tile(activity, key));
        }
        grid.setItems(items);
        // Folding is set on the field directly and nothing else asks for a layout, so the looper
        // idle that follows is what applies it.
        fold.setFoldRows(2);
        fold.folded = true;
        shadowOf(Looper.getMainLooper()).idle();

        // 4 columns: connectivity fills rows 0-1 on the left, four tiles beside it, two below.
        View connectivity = (View) grid.itemViews.get("connectivity");
        View flashlight = (View) grid.itemViews.get("flashlight");
        View sound = (View) grid.itemViews.get("sound");
        int rowHeight = grid.getDefaultRowHeight();
        // One 2x2 item plus six 1x1 items on 4 columns fill three rows, so three row heights are
        // computed.
        assertEquals(3, grid.rowHeights.length);
        // A 2-row item spans both rows plus the one gap between them.
        assertEquals(2 * rowHeight + grid.getRowSpacing(), connectivity.getHeight());
        assertEquals(connectivity.getRight() + grid.getStyle().columnGap, flashlight.getLeft());
        // Sound is the fifth 1x1 tile, so it starts the third row, below two rows and two gaps.
        assertEquals(2 * (rowHeight + grid.getRowSpacing()), sound.getTop());
        assertEquals(View.INVISIBLE, sound.getVisibility());
        assertEquals(View.VISIBLE, flashlight.getVisibility());
        // Folded at 2 rows, the fold's height is two rows and one gap, and the row below the fold
        // is invisible rather than gone.
        assertEquals(2 * rowHeight + grid.getRowSpacing(), fold.getHeight());

        fold.folded = false;
        // Clearing the field does not trigger a layout by itself, so requestLayout and an idle are
        // needed before the checks.
        fold.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sound.getVisibility());
        // Unfolded, the height covers all three rows and both gaps between them.
        assertEquals(3 * rowHeight + 2 * grid.getRowSpacing(), fold.getHeight());
    }

    @Test
    public void tileShowsItsStateAndIgnoresClicksWhileTheGridIsEdited() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelGridView grid = new PanelGridView(activity);
        activity.setContentView(grid);
        PanelTileView wifi = tile(activity, "Wi-Fi");
        grid.itemViews.put("wifi", wifi);
        grid.setItems(Arrays.asList(new PanelItem("wifi", 2, 1)));
        int[] clicks = {0};
        wifi.setOnClickListener(v -> clicks[0]++);

        // setOn writes "On" or "Off" into the status view and turns the title white when on or the
        // mac_cc_text colour when off.
        wifi.setOn(true);
        assertEquals("On", wifi.statusView.getText().toString());
        assertEquals(0xFFFFFFFF, wifi.titleView.getCurrentTextColor());
        wifi.setOn(false);
        assertEquals("Off", wifi.statusView.getText().toString());
        assertEquals(activity.getColor(com.themestime.mac.ui.launcher.R.color.mac_cc_text), wifi.titleView.getCurrentTextColor());

        // performClick returns true when the listener runs; while the grid is editing it returns
        // false and skips the listener, so clicks stays at 1.
        assertTrue(wifi.performClick());
        grid.setEditing(true);
        assertFalse(wifi.performClick());
        assertEquals(1, clicks[0]);
    }
}
