/*
 * Places the clock widget through the Customise picker, opens its menu with a real long press
 * dispatched to the home activity, and removes it. It then checks that the widget's view, its menu
 * and its frame have left the page and that no widget row is stored. The static helpers for adding
 * from the picker, long pressing, finding menu rows and counting frames and menus are shared by
 * static import with the other widget menu tests.
 */
package com.calroro.maclauncher.activity;

import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.findText;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.page;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.storedWidgets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import unnamed.WidgetView;

/** Job 12.3: a placed widget's menu, opened by a long press on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetMenuTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private MainActivity startHome() throws Exception {
        return LauncherBoot.startHome(app).get();
    }

    /** Customise -> Widgets, then the picker's tile with this title. */
    static View addFromPicker(MainActivity home, int titleRes) throws Exception {
        Dialog sheet = WidgetPickerRoutesTest.openPickerFromCustomise(home);
        RecyclerView list = sheet.findViewById(R.id.widget_picker_list);
        View tile = findText(list, home.getString(titleRes));
        // The picker list binds only rows near the screen, so it scrolls 300 px at a time, up to
        // 20 times (6000 px in all), settling after each scroll so new rows are bound before
        // searching again.
        for (int i = 0; i < 20 && tile == null; i++) {
            list.scrollBy(0, 300);
            LauncherBoot.settle();
            tile = findText(list, home.getString(titleRes));
        }
        ((View) tile.getParent()).performClick();
        // The page is expected to hold no widget before, so the host's first view is the one just
        // added.
        LauncherBoot.until(() -> !page(home).getWidgetHost().views.isEmpty());
        return page(home).getWidgetHost().views.values().iterator().next();
    }

    /** Holds a finger on the view's centre through the activity past the long-press time, then lifts it. */
    static void longPress(MainActivity home, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The view's centre in screen coordinates; the activity's dispatch routes the event to the
        // view under that point.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        home.dispatchTouchEvent(e);
        // Idling the main looper for one second moves the clock past the long-press timeout, so
        // the long-press callback posted on the down runs before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up keeps the same down time, so it ends the same gesture.
        e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        home.dispatchTouchEvent(e);
        // Runs whatever the up posted, such as the menu appearing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu row the page shows with this label, or null. */
    static View menuRow(HomeScreenView page, String label) {
        View text = findText(page, label);
        // The text's parent is the row that takes the click.
        return text == null ? null : (View) text.getParent();
    }

    static int frames(HomeScreenView page) {
        int n = 0;
        for (int i = 0; i < page.getChildCount(); i++) if (page.getChildAt(i) instanceof WidgetView) n++;
        return n;
    }

    static int menus(HomeScreenView page) {
        int n = 0;
        // An open widget menu is a page child with id ll_main.
        for (int i = 0; i < page.getChildCount(); i++) if (page.getChildAt(i).getId() == R.id.ll_main) n++;
        return n;
    }

    /** Long-press the clock twice (one menu with its rows), Remove: widget, menu and frame leave the page and the row goes. */
    @Test
    public void removeFromTheWidgetsMenu() throws Exception {
        MainActivity home = startHome();
        View clock = addFromPicker(home, R.string.clock);
        HomeScreenView page = page(home);
        String remove = home.getString(R.string.remove);
        // Pressed twice to check that a second long press does not stack a second menu or frame.
        longPress(home, clock);
        longPress(home, clock);
        assertEquals(1, menus(page));
        assertEquals(1, frames(page));
        assertNotNull(menuRow(page, home.getString(R.string.widget_reset_size)));
        menuRow(page, remove).performClick();
        LauncherBoot.settle();
        assertTrue(page.getWidgetHost().views.isEmpty());
        // The widget's view is detached from the page, not just hidden.
        assertNull(clock.getParent());
        assertEquals(0, menus(page));
        assertEquals(0, frames(page));
        // The stored widget row is deleted as well.
        assertEquals(0, storedWidgets().size());
    }
}
