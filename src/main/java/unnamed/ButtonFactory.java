/*
 * Static helpers that tool panels share. Some build views: a padded scrolling column, centred
 * rows, switch rows and tappable value rows. The others work on time: they format minutes of the
 * day as clock text, turn a date into a per-day key, and schedule the next reminder of a repeating
 * daily series through AppReminders. Every view helper adds its view to the parent it is given and
 * returns the part the caller still needs to fill or update.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import com.calroro.maclauncher.tools.AppReminders;

/** Tool panel helpers: the scrolling page column and clock times from minutes of the day. */
public final class ButtonFactory {

    /** Puts a scroll view filling the panel and returns the padded column inside it. */
    public static ScrollColumn scrollColumn(HostView panel) {
        // The column is the scroll view's only child, so everything the panel adds goes into it
        // and scrolls together. Padding is 16dp at the sides, 4dp on top and 24dp at the bottom.
        Context context = panel.getContext();
        ScrollView scroll = new ScrollView(context);
        ScrollColumn column = new ScrollColumn(context);
        column.setPadding(panel.dp(16), panel.dp(4), panel.dp(16), panel.dp(24));
        scroll.addView(column);
        panel.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return column;
    }

    /** Minutes since midnight as a time in the user's 12- or 24-hour setting: 845 is 14:05. */
    public static String formatMinutes(Context context, int minutes) {
        // Any int is first folded into 0..1439, so the hour stays valid. Example: -60 becomes 1380
        // (23:00), and 1500 becomes 60 (01:00).
        int m = ((minutes % 1440) + 1440) % 1440;
        LocalTime time = LocalTime.of(m / 60, m % 60);
        return time.format(DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a", Locale.getDefault()));
    }

    /**
     * Schedules the next reminder of a daily series: every `every` minutes from `from` to `to`
     * (minutes of the day), the first at `from`; the receiver schedules the one after.
     */
    public static void scheduleRepeating(Context context, String key, int from, int to, int every, String title, String text, ReminderType type) {
        // Works in the device's local time. Both the current minute and the target day come from
        // the same `now`.
        LocalDateTime now = LocalDateTime.now();
        int nowMin = now.getHour() * 60 + now.getMinute();
        // An `every` of 0 or less is treated as 1 minute, which avoids dividing by zero below.
        int step = Math.max(1, every);
        LocalDate day = now.toLocalDate();
        int next = from;
        // Skips to the first slot after the current minute; a slot equal to now is passed over.
        // Example: from 480, every 90, now 10:15 (615). That gives (615-480)/90 = 1, plus 1, so
        // next = 480 + 180 = 660 (11:00). At exactly 9:30 (570) next is also 660.
        if (nowMin >= from) {
            next = from + ((nowMin - from) / step + 1) * step;
        }
        // If the series is over for today, or the next slot would pass midnight, the reminder goes
        // to tomorrow at `from`.
        if (next > to || next >= 1440) {
            day = day.plusDays(1);
            next = from;
        }
        // Start of the chosen day in the system zone plus the slot in milliseconds. The {from, to,
        // every} array travels with the reminder.
        long time = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + next * 60000L;
        AppReminders.schedule(context, key, time, 0L, title, text, type, new int[]{from, to, every});
    }

    /** The view centred in a full-width row. */
    public static LinearLayout centered(Context context, View view) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // Adds 8dp above and below the view; there is no side padding.
        int pad = ViewFactory.dp(context, 8);
        row.setPadding(0, pad, 0, pad);
        row.addView(view);
        return row;
    }

    /** Adds a row with the label and a switch in the state; returns the switch. */
    public static Switch switchRow(LinearLayout parent, String label, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        Context context = parent.getContext();
        Switch toggle = new Switch(context);
        toggle.setText(label);
        toggle.setTextSize(15);
        toggle.setTextColor(context.getColor(com.themestime.mac.ui.launcher.R.color.tg_text_primary));
        toggle.setChecked(checked);
        // Keeps each switch row at least 48dp tall, however short its label.
        toggle.setMinHeight(ViewFactory.dp(context, 48));
        toggle.setOnCheckedChangeListener(listener);
        parent.addView(toggle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return toggle;
    }

    /** Adds a tappable label/value row; returns the value view. */
    public static TextView valueRow(LinearLayout parent, String label, View.OnClickListener listener) {
        // The click listener goes on the value's parent, so the whole row is tappable, not just
        // the value text.
        TextView value = ViewFactory.addValueRow(parent, label);
        ((View) value.getParent()).setOnClickListener(listener);
        value.setTextColor(parent.getContext().getColor(com.themestime.mac.ui.launcher.R.color.tg_accent));
        return value;
    }

    /** The day's key for per-day counts: days since 1970-01-01. */
    public static long dayKey(LocalDate date) {
        // Example: 1970-01-02 gives 1. Earlier dates give negative keys.
        return date.toEpochDay();
    }
}
