/*
 * A vertical layout with a line for the current timer and a list of all timers, fed from its
 * TimerStore. refresh rebuilds the list from scratch on each call, using the current wall clock.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The timers tool: a duration typed as digits (typedDigits, as on a microwave: "130" is 1:30),
 * started under a name (TaggedClickListener 22); the running timers listed with their time left.
 */
public final class TimerPanel extends LinearLayout {
    public final TimerStore store = new TimerStore();
    public final LinearLayout listView;
    public final TextView currentView;
    public String typedDigits = "";
    public long durationMs;

    public TimerPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        currentView = new TextView(context);
        listView = new LinearLayout(context);
        listView.setOrientation(VERTICAL);
        addView(currentView);
        addView(listView);
    }

    public static String format(long ms) {
        // Seconds are rounded up, so 1 ms shows 0:01 and a finished timer shows 0:00; 90000 ms
        // gives 1:30 and 3661000 ms gives 1:01:01. Locale.ROOT keeps the digits ASCII.
        long seconds = (ms + 999) / 1000;
        return seconds >= 3600
                ? String.format(java.util.Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    public final void showTimer(Timer timer) {
        currentView.setText(timer.name + "  " + format(timer.remaining(System.currentTimeMillis())));
    }

    public final void refresh() {
        long now = System.currentTimeMillis();
        // All rows are dropped and recreated, so each row matches one timer, in store order.
        listView.removeAllViews();
        for (Timer timer : store.timers) {
            TextView row = new TextView(getContext());
            row.setText(timer.name + "  " + format(timer.remaining(now)));
            listView.addView(row);
        }
    }
}
