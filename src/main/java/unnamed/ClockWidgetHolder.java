/*
 * Builds the clock widget's view once, when constructed, and keeps it in view for the caller to
 * place.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextClock;

import com.themestime.mac.ui.launcher.R;

/**
 * The clock widget (10001, also the fallback for an unknown built-in id) on a home page: the time
 * and the date, kept current by the clocks themselves in the device's 12 or 24 hour style. The
 * launcher's widget colour goes on its ll_time panel.
 */
public final class ClockWidgetHolder {
    public final View view;

    public ClockWidgetHolder(Context context) {
        // Inflated with no parent, so the layout root's layout_ attributes are not applied, and
        // whoever adds the view sets its layout.
        this.view = LayoutInflater.from(context).inflate(R.layout.clock_widget, null, false);
        TextClock time = this.view.findViewById(R.id.tv_clock_time);
        // The 12-hour pattern has no AM/PM marker, so morning and afternoon read alike.
        time.setFormat12Hour("h:mm");
        time.setFormat24Hour("HH:mm");
        TextClock date = this.view.findViewById(R.id.tv_clock_date);
        // Both modes use the same pattern, so the date looks alike whichever style the device
        // uses.
        date.setFormat12Hour("EEE, d MMM");
        date.setFormat24Hour("EEE, d MMM");
    }
}
