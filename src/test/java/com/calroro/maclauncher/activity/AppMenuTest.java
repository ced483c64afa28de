/*
 * Checks the long-press popup of a start-menu row: the options it lists, what App info, Add to
 * desktop and Hide each do, and the Set PIN dialog that Hide shows when no PIN is stored. Helpers
 * walk view trees recursively to find views by visible text, and they read the hidden-apps table
 * on a background thread. Every path goes through longPressInStartMenu, which opens the start menu
 * again and returns the popup held in LauncherUtils.popupRef. Each option closes the popup, so the
 * popup is opened again before each step.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.HiddenAppEntity;
import unnamed.LauncherUtils;
import unnamed.PreferenceHelper;

/** An app's long-press popup in the start menu: its options, App info, Add to desktop and Hide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppMenuTest {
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
        // Home is built from a MAIN/HOME intent, as a launcher is started; the assertion after it
        // also removes the tour's entry, so later getNextStartedActivity calls see only what the
        // test itself starts.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        LauncherBoot.settle();
        // The first run's tour, opened over home.
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    private static List<String> shownTexts(View view, List<String> into) {
        // Only each view's own visibility is checked, so text inside a hidden parent still counts;
        // texts are collected depth-first, which is why a list can be compared in order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Returns the first child whose subtree shows the text exactly; on failure the message lists
     * every visible text in the list, to help diagnose it.
     */
    private static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i), new ArrayList<>()).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + shownTexts(list, new ArrayList<>()));
    }

    /** Opens the start menu and long-presses the app's icon there: the popup that opened. */
    private static PopupWindow longPressInStartMenu(MainActivity home, String label) throws InterruptedException {
        home.findViewById(R.id.start).performClick();
        // Idling runs the work posted by the click, so the app list has rows before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = home.findViewById(R.id.rv_apps);
        // performLongClick returns true only when a listener handled the press, so this assertion
        // also proves the row has a long-click handler.
        assertTrue(rowShowing(apps, label).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is read from LauncherUtils.popupRef, which must hold the shown PopupWindow
        // once the main looper is idle.
        PopupWindow popup = (PopupWindow) LauncherUtils.popupRef.get();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static List<EditText> editTexts(View view, List<EditText> into) {
        // Collects EditText views in tree order whatever their visibility, so typePin's
        // fields.get(0) and get(1) are the first and second entries.
        if (view instanceof EditText) into.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) editTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static List<String> hiddenRows() throws Exception {
        // The DAO is queried on a separate thread and awaited; get() blocks, and any failure in
        // the query comes back as an ExecutionException.
        List<HiddenAppEntity> rows = Executors.newSingleThreadExecutor()
                .submit(() -> FileExplorerApp.getDatabase().getHiddenAppDao().getHiddenApps()).get();
        List<String> stored = new ArrayList<>();
        // Each row becomes "name/package", so a whole table can be compared with a simple list of
        // strings.
        for (HiddenAppEntity row : rows) stored.add(row.name + "/" + row.packageName);
        return stored;
    }

    @Test
    public void appInfoAddToDesktopAndHideDoWhatTheySay() throws Exception {
        MainActivity home = startHome();
        PopupWindow popup = longPressInStartMenu(home, "Mail");
        RecyclerView options = popup.getContentView().findViewById(R.id.rv_app_long_click_options);
        // assertEquals on lists requires exactly these visible texts, in this order, with nothing
        // else visible in the popup.
        assertEquals(Arrays.asList("Uninstall", "Add to desktop", "Hide", "Lock", "App info"),
                shownTexts(options, new ArrayList<>()));

        rowShowing(options, "App info").performClick();
        // Choosing an option closes the popup before the details screen is started.
        assertFalse(popup.isShowing());
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The app details screen is addressed by a package: URI built from Mail's package name.
        assertEquals(Uri.parse("package:com.example.mail"), details.getData());

        // Add to desktop puts Mail on the shown page.
        popup = longPressInStartMenu(home, "Mail");
        rowShowing(popup.getContentView().findViewById(R.id.rv_app_long_click_options), "Add to desktop").performClick();
        HomeScreenView page = home.homeScreen;
        // Adding to the desktop does not finish synchronously, so the test polls until the item
        // appears on the shown page.
        LauncherBoot.until(() -> page.findItemByPackage("com.example.mail", true) != null);
        assertEquals("Mail", page.findItemByPackage("com.example.mail", true).name);

        // With the hide-app PIN set, Hide takes Mail off the list and off the desktop and keeps it in
        // the hidden-apps table.
        PreferenceHelper.getPreferences(app).edit().putString("hideAppPin", "1234").apply();
        popup = longPressInStartMenu(home, "Mail");
        rowShowing(popup.getContentView().findViewById(R.id.rv_app_long_click_options), "Hide").performClick();
        // The lambda passed to until cannot throw checked exceptions, so a failure in hiddenRows
        // is rethrown as an AssertionError.
        LauncherBoot.until(() -> {
            try {
                return !hiddenRows().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Exactly one row: Hide stored Mail alone, under its label and package.
        assertEquals(Arrays.asList("Mail/com.example.mail"), hiddenRows());
        assertNull(page.findItemByPackage("com.example.mail", true));
        // The start menu, opened again once its list reloaded, no longer shows Mail.
        home.findViewById(R.id.start).performClick();
        List<String> rest = Arrays.asList("WhatsApp", "YouTube");
        // The test polls until the list holds exactly the two remaining apps in order; the
        // assertion repeats the check so a timeout shows the difference.
        LauncherBoot.until(() -> rest.equals(shownTexts(home.findViewById(R.id.rv_apps), new ArrayList<>())));
        assertEquals(rest, shownTexts(home.findViewById(R.id.rv_apps), new ArrayList<>()));
    }

    @Test
    public void hideWithoutAPinAsksToSetOneFirst() throws Exception {
        MainActivity home = startHome();
        // Too short, then two that differ: each is refused with its reason and nothing is kept.
        typePin(home, "123", "123");
        // ShadowToast keeps only the latest toast, so each check must come straight after its own
        // typePin.
        assertEquals(app.getString(R.string.pin_too_short), ShadowToast.getTextOfLatestToast());
        typePin(home, "1357", "1375");
        assertEquals(app.getString(R.string.pins_do_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceHelper.getPreferences(app).getString("hideAppPin", ""));
        // Nothing is hidden until a PIN is set.
        assertTrue(hiddenRows().isEmpty());
        // The start menu that the last typePin opened still lists the app Hide was tried on.
        assertTrue(shownTexts(home.findViewById(R.id.rv_apps), new ArrayList<>()).contains("YouTube"));

        // The PIN typed twice is kept where Hide reads it.
        typePin(home, "2468", "2468");
        // The PIN is stored under hideAppPin, the same key the first test sets to let Hide go
        // ahead.
        assertEquals("2468", PreferenceHelper.getPreferences(app).getString("hideAppPin", ""));
    }

    /** YouTube's Hide with no PIN set: the Set PIN dialog, the two entries typed and OK pressed. */
    private void typePin(MainActivity home, String pin, String again) throws Exception {
        // Each call starts from the beginning: the start menu, a long press, then Hide, which with
        // no PIN stored opens the dialog instead of hiding the app.
        PopupWindow popup = longPressInStartMenu(home, "YouTube");
        rowShowing(popup.getContentView().findViewById(R.id.rv_app_long_click_options), "Hide").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestAlertDialog returns the most recent dialog, so each call checks the dialog it
        // has just opened.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        assertEquals(app.getString(R.string.set_pin), shadowOf(asked).getTitle().toString());
        List<EditText> fields = editTexts(asked.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText(pin);
        fields.get(1).setText(again);
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after OK runs the work that OK posted, such as toasts and preference writes,
        // before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
