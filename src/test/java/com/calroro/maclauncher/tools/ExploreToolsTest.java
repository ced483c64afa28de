/*
 * Robolectric tests that reach each tool the way a user does: LauncherBoot starts home, the
 * desktop icon whose item package is "launcher_apps_games" is clicked, and the intent that click
 * recorded is used to build ExploreActivity. A row of its list is then clicked the same way to
 * build ToolActivity. The static helpers search the decor view tree for text views and fields so
 * that tests can read and type as a user would. Each test shares the app database and shared
 * preferences, so the database is closed and deleted after every test; the quotes test also runs a
 * loopback QuotesServer and points the tool at it.
 */
package com.calroro.maclauncher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import unnamed.DesktopItemView;

/**
 * The tools as a user reaches them: home's Explore icon, a row of the Explore list, the tool's
 * screen (ToolActivity). The helpers here serve ExploreToolsMoreTest too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreToolsTest {

    /**
     * Closes the app database before deleting its "app_database" file, so rows saved by one test
     * are not left on disk for the next.
     */
    @After
    public void dropDatabase() {
        FileExplorerApp.getDatabase().close();
        RuntimeEnvironment.getApplication().deleteDatabase("app_database");
    }

    /** The next screen the activity started, of the given class (the first run's tour is passed over). */
    static Intent nextStarted(Activity from, Class<?> cls) throws InterruptedException {
        // A one-element array, because the lambda can only write through an effectively final
        // reference.
        Intent[] found = new Intent[1];
        LauncherBoot.until(() -> {
            Intent next;
            // Drains the queue of started intents, so intents for other classes (such as the
            // first-run tour) are consumed and dropped; each getNextStartedActivity call moves
            // past one intent, and a skipped intent cannot be found by a later call.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            // False only when the queue ran dry without an intent for cls.
            return false;
        });
        // Fails the test with the class name if the wait ended with nothing matching.
        assertNotNull(cls.getSimpleName() + " started", found[0]);
        return found[0];
    }

    /** Home from the HOME intent, its Explore icon tapped: the Explore list. */
    static ExploreActivity openExplore() throws Exception {
        Application app = LauncherBoot.installApps();
        MainActivity home = LauncherBoot.startHome(app).get();
        // The first page of the desktop pager, which is cast to HomeScreenView; the Explore icon
        // is searched for only there.
        HomeScreenView page = (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        View[] icon = new View[1];
        LauncherBoot.until(() -> {
            for (int i = 0; i < page.getChildCount(); i++) {
                View child = page.getChildAt(i);
                // Matches on the desktop item's package name; the loop does not break, so if two
                // icons match, the last one in child order wins.
                if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                        && "launcher_apps_games".equals(((DesktopItemView) child).getItem().packageName)) {
                    icon[0] = child;
                }
            }
            return icon[0] != null;
        });
        assertNotNull("Explore icon on the desktop", icon[0]);
        // Under Robolectric the click only records the started intent; the activity is then built
        // from that intent, and setup() takes it through create, start and resume.
        icon[0].performClick();
        return Robolectric.buildActivity(ExploreActivity.class, nextStarted(home, ExploreActivity.class)).setup().get();
    }

    static ListView listOf(Activity activity) {
        // Assumes the activity's content view is a ListView, placed as the first child of the
        // content frame.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Explore's row with the label, scrolled to and tapped: the tool's screen. */
    static ToolActivity openTool(int labelRes) throws Exception {
        ExploreActivity explore = openExplore();
        ListView list = listOf(explore);
        String label = explore.getString(labelRes);
        int position = -1;
        // Compares each adapter item's String.valueOf with the label; the last match wins, and
        // position stays -1 if no item matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) position = i;
        }
        assertTrue(label + " listed", position >= 0);
        // ListView holds children only for visible rows, so the list is scrolled to the row and
        // the looper is idled to lay it out. The child index is then the position minus the first
        // visible position: for example, position 12 with 10 first visible gives child 2.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals(label, ((TextView) row).getText().toString());
        // Calls the list's item click listener with the row, its position and its adapter id, as a
        // tap would.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        ToolActivity tool = Robolectric.buildActivity(ToolActivity.class, nextStarted(explore, ToolActivity.class)).setup().get();
        // Idles once more so that work the tool posted while starting has run before the test
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return tool;
    }

    /** Every view of the type under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        // Depth-first and pre-order: a parent comes before its children, and the children come in
        // their index order.
        ArrayList<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The shown text view whose text starts with the text. */
    static TextView text(Activity activity, String start) {
        // Returns the first match in tree order and does not check visibility. EditText extends
        // TextView, so fields can match too. Throwing AssertionError lets callers use this as an
        // assertion that the text exists.
        for (TextView view : all(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().startsWith(start)) return view;
        }
        throw new AssertionError("no text " + start);
    }

    /** The field under the caption that starts with the text. */
    static EditText fieldUnder(Activity activity, String caption) {
        List<TextView> views = all(activity.getWindow().getDecorView(), TextView.class);
        // Stops one short of the end so that the view at i + 1 exists. The caption must be a plain
        // TextView, and the field must be the next TextView in tree order.
        for (int i = 0; i < views.size() - 1; i++) {
            if (!(views.get(i) instanceof EditText) && views.get(i).getText().toString().startsWith(caption)
                    && views.get(i + 1) instanceof EditText) {
                return (EditText) views.get(i + 1);
            }
        }
        throw new AssertionError("no field under " + caption);
    }

    static void type(EditText field, String text) {
        // setText fires the field's text watchers; idling runs any update they post before the
        // test reads results.
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        // sRGB channel linearisation from the WCAG relative luminance formula: at or below 0.03928
        // the value is divided by 12.92, and above it the gamma curve applies. White gives 1.0 and
        // black gives 0.
        for (int i = 0; i < 3; i++) c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    @Test
    public void exploreRowsAndTheMatrixTitlesCanBeRead() throws Exception {
        ExploreActivity explore = openExplore();
        // Assumes the window background is a plain ColorDrawable; any other drawable makes this
        // cast throw.
        int window = ((ColorDrawable) explore.getWindow().getDecorView().getBackground()).getColor();
        TextView row = (TextView) listOf(explore).getChildAt(0);
        double light = luminance(window) + 0.05;
        double dark = luminance(row.getCurrentTextColor()) + 0.05;
        // WCAG contrast ratio, where the 0.05 offsets were added above; max over min makes the
        // order of the two colours irrelevant. Black on white gives 1.05 / 0.05 = 21, and 4.5 is
        // the AA minimum for normal text.
        assertTrue("contrast " + light / dark, Math.max(light, dark) / Math.min(light, dark) >= 4.5);

        ToolActivity matrix = openTool(R.string.explore_matrix);
        for (String title : new String[]{"A", "B"}) {
            TextView label = text(matrix, title);
            // A title is clipped if its laid-out width is smaller than the paint's measured width
            // of its text.
            assertTrue(title + " is " + label.getWidth() + " px wide",
                    label.getWidth() >= label.getPaint().measureText(title));
        }
    }

    /** The shown text views whose text starts with the text. */
    private static List<String> shownStarting(Activity activity, String start) {
        List<String> found = new ArrayList<>();
        for (TextView view : all(activity.getWindow().getDecorView(), TextView.class)) {
            // isShown is false if the view or any ancestor is not visible, so hidden chips or rows
            // are left out.
            if (view.isShown() && view.getText().toString().startsWith(start)) found.add(view.getText().toString());
        }
        return found;
    }

    @Test
    public void quotesShowTodaysQuoteAndACategoryTheServiceAnswers() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() reports the port actually bound.
        QuotesServer server = QuotesServer.start(0);
        try {
            // The setting that points the tool at its service, here on this machine.
            RuntimeEnvironment.getApplication().getSharedPreferences("app_quotes", Context.MODE_PRIVATE).edit()
                    .putString("server", server.baseUrl()).commit();
            ToolActivity quotes = openTool(R.string.explore_quotes);
            // Today's quote, with its author, the service's categories as chips, and the first category's quotes.
            LauncherBoot.until(() -> shownStarting(quotes, "— ").size() == 3 && !shownStarting(quotes, "Life").isEmpty());
            // Tree order puts today's quote first, so the category's authors are the entries at
            // indexes 1 and 2.
            assertEquals(List.of("— Socrates", "— Aristotle"), shownStarting(quotes, "— ").subList(1, 3));
            for (String category : new String[]{"Wisdom", "Life", "Work"}) {
                assertEquals(category, text(quotes, category).getText().toString());
            }
            View life = text(quotes, "Life");
            while (!life.hasOnClickListeners()) life = (View) life.getParent();
            life.performClick();
            // Today's quote may itself be one of Life's, so the wait is for both of Life's quotes.
            LauncherBoot.until(() -> shownStarting(quotes, "— ").containsAll(List.of("— Marcus Aurelius", "— Seneca")));
            List<String> authors = shownStarting(quotes, "— ");
            // Still three authors after the switch: today's quote plus Life's two, and Wisdom's
            // are gone.
            assertEquals(authors.toString(), 3, authors.size());
            assertEquals(List.of("— Marcus Aurelius", "— Seneca"), authors.subList(1, 3));
        } finally {
            server.stop();
        }
    }

    @Test
    public void zakatIsDueAboveTheNisabAndNeedsAPrice() throws Exception {
        ToolActivity zakat = openTool(R.string.explore_zakat);
        EditText cash = fieldUnder(zakat, zakat.getString(R.string.ap_zakat_cash));
        type(cash, "10000");
        // No gold price yet: no money threshold, so nothing is worked out.
        assertEquals("–", text(zakat, "–").getText().toString());
        text(zakat, zakat.getString(R.string.ap_zakat_need_gold_price));

        // 60 a gram puts the nisab at 87.48 g x 60 = 5,248.80; 10,000 is above it: 2.5 % due.
        type(fieldUnder(zakat, zakat.getString(R.string.ap_zakat_price_per_gram, "$")), "60");
        text(zakat, "$250.00");
        text(zakat, zakat.getString(R.string.ap_zakat_above));

        type(cash, "3000");
        // At 3,000 the amount is below the nisab of 5,248.80 by 5,248.80 − 3,000 = 2,248.80, which
        // is the shortfall the message must show.
        text(zakat, zakat.getString(R.string.ap_zakat_below, "$2,248.80"));
    }
    @Test
    public void countdownsCountTheDaysToTheirDayAndNeedAName() throws Exception {
        ToolActivity tool = openTool(R.string.explore_countdown);
        LocalDate today = LocalDate.now();
        text(tool, tool.getString(R.string.tl_countdown_add)).performClick();
        // A new draft is 30 days from today.
        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "Trip");
        text(tool, tool.getString(R.string.tl_countdown_save)).performClick();
        text(tool, "Trip: 30 days");

        text(tool, tool.getString(R.string.tl_countdown_add)).performClick();
        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "Exam");
        // Tapping the draft's date label, which reads today + 30 days, opens the date picker.
        text(tool, today.plusDays(30).toString()).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate exam = today.plusDays(10);
        // DatePicker months are zero-based, while LocalDate's are 1 to 12, hence the minus one.
        picker.updateDate(exam.getYear(), exam.getMonthValue() - 1, exam.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        text(tool, tool.getString(R.string.tl_countdown_save)).performClick();
        text(tool, "Exam: 10 days");

        // A draft with no name is not saved.
        text(tool, tool.getString(R.string.tl_countdown_add)).performClick();
        text(tool, tool.getString(R.string.tl_countdown_save)).performClick();
        // Only Trip and Exam are stored in the "items" JSON array of "app_countdown", so the
        // nameless draft added nothing.
        assertEquals(2, new JSONArray(tool.getSharedPreferences("app_countdown", 0).getString("items", "[]")).length());
        // The Save button is still found in the view tree after the save was refused.
        text(tool, tool.getString(R.string.tl_countdown_save));
    }
    @Test
    public void aTappedConstantIsCopiedWithItsPowerOfTen() throws Exception {
        ToolActivity tool = openTool(R.string.explore_constants);
        ClipboardManager clipboard = (ClipboardManager) tool.getSystemService(Context.CLIPBOARD_SERVICE);
        String[] names = tool.getResources().getStringArray(R.array.tl_constants_names);
        text(tool, names[0] + " (c)").performClick();
        assertEquals("2.99792458e8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // No power of ten: the bare value.
        text(tool, names[9] + " (g)").performClick();
        assertEquals("9.80665", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
    /** The time picker the tap opened, set and confirmed. */
    static void pickTime(int hour, int minute) {
        // Takes the most recent dialog, so it must be called right after the tap that opened the
        // time picker.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDailyReminderRingsAtItsTimeAndNeedsOne() throws Exception {
        ToolActivity tool = openTool(R.string.explore_reminders);
        AlarmManager alarms = (AlarmManager) tool.getSystemService(Context.ALARM_SERVICE);
        text(tool, tool.getString(R.string.tl_reminders_add)).performClick();
        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "Water");
        // No time yet: Save keeps the draft.
        text(tool, tool.getString(R.string.tl_countdown_save)).performClick();
        // A save without a time schedules no alarm.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        text(tool, tool.getString(R.string.tl_reminders_pick_time)).performClick();
        pickTime(7, 30);
        text(tool, tool.getString(R.string.tl_countdown_save)).performClick();
        // The row shows the name, two spaces, and the time as zero-padded HH:mm.
        text(tool, "Water  07:30");

        text(tool, tool.getString(R.string.tl_reminders_add)).performClick();
        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "Stretch");
        text(tool, tool.getString(R.string.tl_reminders_pick_time)).performClick();
        pickTime(18, 5);
        text(tool, tool.getString(R.string.tl_countdown_save)).performClick();
        text(tool, "Stretch  18:05");

        // Each repeats daily from its next time of day.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // 86,400,000 ms is 24 hours, so each alarm repeats daily.
            assertEquals(86400000L, alarm.getIntervalMs());
            // Converts the trigger instant to local time in the system zone; either time is
            // accepted, so the order of scheduled alarms is not assumed.
            LocalTime at = Instant.ofEpochMilli(alarm.getTriggerAtMs()).atZone(ZoneId.systemDefault()).toLocalTime();
            assertTrue(at.toString(), at.equals(LocalTime.of(7, 30)) || at.equals(LocalTime.of(18, 5)));
        }
    }
}
