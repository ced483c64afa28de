/*
 * Checks the control-center layout in two ways. PanelController applies remove, resize, turn,
 * move, add and reset edits against the specs from sizes(), refuses any edit those specs or the
 * row limit forbid, and hands the result to a new controller built later. PanelGridView, in edit
 * mode, turns a tap on a module into a popup of actions and reports the chosen action to its
 * listener. describe flattens the current layout into "key WxH;" text, so a whole layout can be
 * compared in one assertion.
 */
package com.calroro.maclauncher.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import unnamed.GridSpecBuilder;
import unnamed.PanelController;
import unnamed.PanelItem;
import unnamed.PanelSizes;
import unnamed.PanelSpec;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterLayoutTest {

    /**
     * The grid is 4 columns by 3 rows, with per-module specs keyed by module id; every test builds
     * it fresh, so no test changes another's specs.
     */
    private PanelSizes sizes() {
        GridSpecBuilder builder = new GridSpecBuilder((byte) 5);
        builder.columns = 4;
        builder.rows = 3;
        builder.specs.put("connectivity", new PanelSpec(3, 3, false, new int[][]{{2, 2}}));
        builder.specs.put("flashlight", new PanelSpec(1, 3, true, null));
        builder.specs.put("rotate", new PanelSpec(1, 3, true, null));
        builder.specs.put("brightness", new PanelSpec(2, 1, true, null));
        return new PanelSizes(builder);
    }

    private String describe(PanelController controller) {
        StringBuilder text = new StringBuilder();
        for (PanelItem item : controller.currentLayout().items) {
            // Each item is written as key, column span, 'x', row span, then ';', in layout order;
            // an empty layout gives "".
            text.append(item.key).append(' ').append(item.columnSpan).append('x').append(item.rowSpan).append(';');
        }
        return text.toString();
    }

    @Test
    public void editsAreCheckedAgainstTheSpecsAndKeptAcrossRestarts() {
        List<String> order = PanelController.defaultOrder();
        // The default order gives connectivity 2x2, flashlight and rotate 1x1, and brightness
        // across all 4 columns.
        PanelController controller = new PanelController(RuntimeEnvironment.getApplication(), sizes(), order);
        assertEquals("connectivity 2x2;flashlight 1x1;rotate 1x1;brightness 4x1;", describe(controller));

        // The connectivity group can be neither removed nor resized.
        assertFalse(controller.remove("connectivity"));
        assertFalse(controller.resize("connectivity"));
        // Resizing takes a 1x1 tile to 2x1, and turn swaps its spans, so flashlight ends at 1x2.
        assertTrue(controller.resize("flashlight"));
        assertTrue(controller.turn("flashlight"));
        assertTrue(controller.remove("rotate"));
        // Once rotate is removed the order is connectivity, flashlight, brightness; moving
        // brightness by -1 puts it before flashlight.
        assertTrue(controller.move("brightness", -1));
        // Connectivity is first, and this move is refused.
        assertFalse(controller.move("connectivity", -1));
        assertEquals("connectivity 2x2;brightness 4x1;flashlight 1x2;", describe(controller));
        // tiles holds one entry after rotate's removal and is empty again once rotate is added
        // back.
        assertEquals(1, controller.currentLayout().tiles.size());

        // A restart reads the saved layout back.
        PanelController restarted = new PanelController(RuntimeEnvironment.getApplication(), sizes(), order);
        assertEquals(describe(controller), describe(restarted));
        assertTrue(restarted.add("rotate"));
        assertTrue(restarted.currentLayout().tiles.isEmpty());
        // reset drops every edit, restores the default layout, and puts rotate back in its default
        // place.
        restarted.reset();
        assertEquals("connectivity 2x2;flashlight 1x1;rotate 1x1;brightness 4x1;", describe(restarted));
    }

    @Test
    public void resizeThatWouldPassTheRowLimitIsRefused() {
        // Starts from the default layout; the saved layout from the other test does not carry
        // over.
        PanelController controller = new PanelController(RuntimeEnvironment.getApplication(), sizes(), PanelController.defaultOrder());
        // flashlight 2x1 then 2x2 sits beside connectivity; rotate 2x2 would need rows 2-3.
        assertTrue(controller.resize("flashlight"));
        assertTrue(controller.resize("flashlight"));
        assertTrue(controller.resize("rotate"));
        // A second rotate resize is refused, and its span stays at 2x1.
        assertFalse(controller.resize("rotate"));
        assertEquals("connectivity 2x2;flashlight 2x2;rotate 2x1;brightness 4x1;", describe(controller));
    }

    @Test
    public void tapOnAModuleWhileEditingOffersItsActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelGridView grid = new PanelGridView(activity);
        // The fixed 800-pixel width gives the grid a real width to divide among its 4 columns
        // during layout.
        activity.setContentView(grid, new ViewGroup.LayoutParams(800, -2));
        grid.setSizes(sizes());
        // Labels are given in order: Remove, Resize, Turn, Earlier, Later. The menu item ids used
        // below follow this order, from 0 to 4.
        grid.setLabels(new CharSequence[]{"Remove", "Resize", "Turn", "Earlier", "Later"});
        List<String> picked = new ArrayList<>();
        // Each chosen action is recorded as "moduleId:action", so the listener's call can be
        // compared as text.
        grid.setListener((moduleId, action) -> picked.add(moduleId + ":" + action));
        List<PanelItem> items = new ArrayList<>();
        items.add(new PanelItem("connectivity", 2, 2));
        items.add(new PanelItem("flashlight", 2, 1));
        // The grid places only views supplied in itemViews under each item's key, so every item
        // needs one before setItems.
        grid.itemViews.put("connectivity", new View(activity));
        grid.itemViews.put("flashlight", new View(activity));
        grid.setItems(items);
        grid.setEditing(true);
        // Idling the main looper runs the pending layout, so the views have real positions before
        // they are touched.
        shadowOf(Looper.getMainLooper()).idle();

        View flashlight = (View) grid.itemViews.get("flashlight");
        long now = SystemClock.uptimeMillis();
        float x = flashlight.getLeft() + 5;
        float y = flashlight.getTop() + 5;
        // A DOWN and an UP at the same point and time, 5 pixels inside flashlight's top-left
        // corner, act as a single tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("flashlight", grid.selection.moduleId);
        // The last module cannot move later; everything else applies to a removable 2x1 tile.
        assertEquals(4, menu.getMenu().size());
        // Id 4 is Later; flashlight is the last module, so Later is left out and four items
        // remain.
        assertNull(menu.getMenu().findItem(4));
        // Picking Turn, id 2, reports action 2 for flashlight, and selection goes back to null
        // afterwards.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        assertEquals("[flashlight:2]", picked.toString());
        assertNull(grid.selection);
    }
}
