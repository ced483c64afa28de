/*
 * Tests the notes widget. The widget is added through the picker and tapped. The test checks the
 * intent started for result to EditTextTaskActivity, builds the editor from it, types a note and
 * presses Done. It then hands the editor's result back to home and looks for the note on the page,
 * and again in a newly started home. The class also provides addFromCategory, swipeLeft and tap,
 * which HomeWidgetAddTest reuses. findText, page and nextForResult come from
 * WidgetPickerRoutesTest.
 */
package com.calroro.maclauncher.activity;

import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.findText;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.nextForResult;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Job 12.6: the notes widget's tap opens the note editor; Done's note shows on the widget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesWidgetTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private ActivityController<MainActivity> startHome() throws Exception {
        return LauncherBoot.startHome(app);
    }

    /** Customise -> Widgets, the category tile with this description, then Add on its page (swiped to). */
    static View addFromCategory(MainActivity home, int descRes, int pageIndex) throws Exception {
        Dialog sheet = WidgetPickerRoutesTest.openPickerFromCustomise(home);
        RecyclerView list = sheet.findViewById(R.id.widget_picker_list);
        String title = home.getString(descRes);
        // The list scrolls 300 px at a time, up to 20 times, until the category title appears. If
        // it never appears, the click on the next line fails with a null pointer.
        for (int i = 0; i < 20 && findText(list, title) == null; i++) {
            list.scrollBy(0, 300);
            LauncherBoot.settle();
        }
        ((View) findText(list, title).getParent()).performClick();
        View detail = sheet.findViewById(R.id.widget_picker_detail);
        // The panel's pages are bound after it opens, so the test waits for an Add button before
        // swiping.
        LauncherBoot.until(() -> detail.findViewById(R.id.widget_picker_page_add) != null);
        ViewPager2 pager = detail.findViewById(R.id.widget_picker_detail_pager);
        // Each swipe moves one page, so pageIndex swipes reach that zero-based page.
        for (int i = 0; i < pageIndex; i++) swipeLeft(pager);
        // The first child of the ViewPager2 is its inner RecyclerView, and its layout manager
        // gives the page view at pageIndex.
        View shown = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pageIndex);
        shown.findViewById(R.id.widget_picker_page_add).performClick();
        // The first hosted view is returned, which is the new widget only when the page held no
        // widget before. Callers that add a second widget look it up by slot instead.
        LauncherBoot.until(() -> !page(home).getWidgetHost().views.isEmpty());
        return page(home).getWidgetHost().views.values().iterator().next();
    }

    /** A finger drawn from right to left across the pager. */
    static void swipeLeft(View pager) {
        // The coordinates are in the pager's own frame, because events go straight to it. The drag
        // runs from 90% to 10% of the width at mid height.
        float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.9f, to = pager.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Event times are made 10 ms apart without moving the looper, and UP comes at 120 ms,
            // so the pager still sees a fast drag.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A short tap on the view's centre through the activity. */
    static void tap(MainActivity home, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The touch point is the view's centre in screen coordinates, sent through the activity so
        // that normal touch dispatch reaches the view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Down and up 50 ms apart make a short tap. The 500 ms idle lets the click and anything it
        // posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void noteWrittenInTheEditorShowsOnTheWidget() throws Exception {
        ActivityController<MainActivity> first = startHome();
        MainActivity home = first.get();
        View notes = addFromCategory(home, R.string.widget_desc_notes, 0);
        assertNotNull(notes.findViewById(R.id.tv_task));
        tap(home, notes);
        // The tap starts the editor for result. Its extras carry page 0, no widget_id for the
        // plain notes widget, and a positive y.
        ShadowActivity.IntentForResult started = nextForResult(home);
        assertEquals(EditTextTaskActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.intent.getIntExtra("page_no", -1));
        assertFalse(started.intent.hasExtra("widget_id"));
        assertTrue(started.intent.getIntExtra("y", 0) > 0);

        EditTextTaskActivity editor = Robolectric.buildActivity(EditTextTaskActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_note)).setText("Buy milk");
        WidgetPickerRoutesTest.savePng(editor, "notes-editor");
        editor.findViewById(R.id.tv_done).performClick();
        // Done closes the editor by a shrinking reveal, which Robolectric's render-node animator
        // never ends, so its answer is handed back without waiting for it to finish.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // receiveResult delivers the editor's result intent to home, as the finished editor would.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        LauncherBoot.until(() -> findText(page(home), "Buy milk") != null);
        assertNotNull(findText(page(home), "Buy milk"));
        WidgetPickerRoutesTest.savePng(home, "notes-widget");
        // A newly started home must show the note again, so the note is kept beyond the activity.
        first.pause().stop().destroy();

        MainActivity again = startHome().get();
        LauncherBoot.until(() -> findText(page(again), "Buy milk") != null);
        assertNotNull(findText(page(again), "Buy milk"));
    }

    /** The material notes widget edits its own note: the editor gets its widget id and shows what it keeps. */
    @Test
    public void materialNotesWidgetEditsItsOwnNote() throws Exception {
        MainActivity home = startHome().get();
        // The note for widget 100019 is stored before the widget is added, so the widget shows
        // "Call Ann" as soon as it is drawn.
        unnamed.AdPolicy.saveMaterialNotesWidget(home, "100019", "0", "Call Ann");
        // Page index 1 is the second page of the notes panel.
        View material = addFromCategory(home, R.string.widget_desc_notes, 1);
        assertNotNull(findText(material, "Call Ann"));
        tap(home, material);
        ShadowActivity.IntentForResult started = nextForResult(home);
        assertEquals("100019", started.intent.getStringExtra("widget_id"));
        EditTextTaskActivity editor = Robolectric.buildActivity(EditTextTaskActivity.class, started.intent).setup().get();
        EditText note = editor.findViewById(R.id.et_note);
        assertEquals("Call Ann", note.getText().toString());
        note.setText("Call Ann at 5");
        editor.findViewById(R.id.tv_done).performClick();
        // Here the editor's own result code is passed on, rather than an assumed RESULT_OK.
        shadowOf(home).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        LauncherBoot.until(() -> findText(page(home), "Call Ann at 5") != null);
        assertNotNull(findText(page(home), "Call Ann at 5"));
    }
}
