/*
 * Tests watch faces placed as home widgets. From the widget picker, home starts
 * WatchFacePickerActivity for request 78; a face is tapped and the picker's result handed back. A
 * square widget must then appear and be stored with a watchfacekit url and an id of at least
 * 1900000001. The widget's long-press menu restarts the picker for request 79 to change the face,
 * and the change must survive recreating home. A second path starts from Customise's Watch faces
 * row, where the picker is forwarded and its result reaches home as Customise's own.
 */
package com.calroro.maclauncher.activity;

import static com.calroro.maclauncher.activity.WidgetMenuTest.longPress;
import static com.calroro.maclauncher.activity.WidgetMenuTest.menuRow;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.findText;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.nextForResult;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.page;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.storedWidgets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;
import com.welrovan.watchfacekit.ui.WatchFacePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.DesktopItemRow;
import unnamed.EmbeddedWidgetView;

/** Job 12.4: a watch face picked from the widget picker is placed on home; its menu gives it another face. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceWidgetTest {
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

    /** The watch face picker home started for a result: the face named is tapped and its answer handed back. */
    private static void pickFace(MainActivity home, int requestCode, String face) throws Exception {
        // The request code tells the two uses apart: 78 when a face is added, 79 when it is
        // restyled.
        ShadowActivity.IntentForResult started = nextForResult(home);
        assertEquals(WatchFacePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        WatchFacePickerActivity picker = Robolectric.buildActivity(WatchFacePickerActivity.class, started.intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The row's position is the face name's index in watch_face_names, so the list must follow
        // that array's order; an unknown name gives -1.
        int at = java.util.Arrays.asList(picker.getResources().getStringArray(R.array.watch_face_names)).indexOf(face);
        list.performItemClick(list.getChildAt(at), at, at);
        assertTrue(picker.isFinishing());
        // The result code and data are read from the finished picker and delivered to home against
        // the intent it started.
        shadowOf(home).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        LauncherBoot.settle();
    }

    @Test
    public void watchFaceIsPlacedRestyledAndKept() throws Exception {
        ActivityController<MainActivity> first = startHome();
        MainActivity home = first.get();
        Dialog sheet = WidgetPickerRoutesTest.openPickerFromCustomise(home);
        sheet.findViewById(R.id.widget_picker_watch_faces).performClick();
        // Choosing watch faces closes the sheet before the picker is used.
        assertFalse(sheet.isShowing());
        pickFace(home, 78, "Classic");
        // The host's views map fills once the face widget has been added.
        LauncherBoot.until(() -> !page(home).getWidgetHost().views.isEmpty());
        DesktopItemRow row = storedWidgets().get(0);
        assertEquals("com.welrovan.watchfacekit/classic", row.url);
        // The stored id must be at least 1900000001.
        assertTrue(row.widgetId >= 1900000001);
        View face = page(home).getWidgetHost().views.values().iterator().next();
        assertEquals("classic", shownFace(face).instance.face);
        // The face is laid out square, with a side greater than zero.
        assertTrue(face.getWidth() > 0 && face.getWidth() == face.getHeight());
        WidgetPickerRoutesTest.savePng(home, "watch-face");

        // The long press opens the widget's menu, and its watch face style row starts the picker
        // again.
        longPress(home, face);
        menuRow(page(home), home.getString(R.string.widget_watch_face_style)).performClick();
        pickFace(home, 79, "Digital");
        // The lambda cannot throw checked exceptions, so a failing database read is rethrown as an
        // AssertionError.
        LauncherBoot.until(() -> {
            try {
                return "com.welrovan.watchfacekit/digital".equals(storedWidgets().get(0).url);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("com.welrovan.watchfacekit/digital", storedWidgets().get(0).url);
        first.pause().stop().destroy();

        MainActivity again = startHome().get();
        LauncherBoot.until(() -> !page(again).getWidgetHost().views.isEmpty());
        // Exactly one hosted view after the restart: restyling replaced the face rather than
        // adding a second one.
        assertEquals(1, page(again).getWidgetHost().views.size());
        assertEquals("digital", shownFace(page(again).getWidgetHost().views.values().iterator().next()).instance.face);
    }

    private static EmbeddedWidgetView shownFace(View widget) {
        // Takes the face view as the hosted widget view's first child.
        return (EmbeddedWidgetView) ((ViewGroup) widget).getChildAt(0);
    }

    /** Customise's Watch faces row: its picker answers home in the screen's place (request 86); the face is placed. */
    @Test
    public void faceFromTheCustomiseRowIsPlaced() throws Exception {
        MainActivity home = startHome().get();
        String name = home.getString(R.string.customize);
        // The Customise icon is looked up by its label on the current page.
        LauncherBoot.until(() -> WidgetPickerRoutesTest.iconOf(page(home), name) != null);
        WidgetPickerRoutesTest.iconOf(page(home), name).performClick();
        ShadowActivity.IntentForResult customise = nextForResult(home);
        CustomiseActivity screen = Robolectric.buildActivity(CustomiseActivity.class, customise.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.customise_list);
        ((View) findText(list, screen.getString(R.string.watch_faces)).getParent().getParent()).performClick();
        assertTrue(screen.isFinishing());
        Intent started = shadowOf(screen).getNextStartedActivity();
        // Customise has already finished, and FORWARD_RESULT sends the picker's answer on to home,
        // which started Customise.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        WatchFacePickerActivity picker = Robolectric.buildActivity(WatchFacePickerActivity.class, started).setup().get();
        ListView faces = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Position 2 is the face the check below expects to be minimal.
        faces.performItemClick(faces.getChildAt(2), 2, 2);
        // Home receives the result against Customise's intent, because a forwarded result arrives
        // under the request home made for Customise.
        shadowOf(home).receiveResult(customise.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        LauncherBoot.until(() -> !page(home).getWidgetHost().views.isEmpty());
        assertEquals("minimal", shownFace(page(home).getWidgetHost().views.values().iterator().next()).instance.face);
        assertEquals("com.welrovan.watchfacekit/minimal", storedWidgets().get(0).url);
    }
}
