package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;

import java.time.LocalTime;

/** The tools' shared choices: the palette a countdown's colour is picked from, and a time of day. */
public final class Pickers {
    public static final int[] PALETTE = {
            Color.parseColor("#FF3B30"), Color.parseColor("#007AFF"), Color.parseColor("#34C759"),
            Color.parseColor("#FF9500"), Color.parseColor("#AF52DE"), Color.parseColor("#5AC8FA"),
    };

    /** Told the time of day picked. */
    public interface TimeListener {
        void onTimePicked(LocalTime time);
    }

    private Pickers() {
    }

    /** Shows the system's time picker at the given time, in the device's 12 or 24 hour format. */
    public static void showTimePicker(Context context, LocalTime time, TimeListener listener) {
        new TimePickerDialog(context, (picker, hour, minute) -> listener.onTimePicked(LocalTime.of(hour, minute)),
                time.getHour(), time.getMinute(), DateFormat.is24HourFormat(context)).show();
    }
}
