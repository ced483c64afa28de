/*
 * Vertical layout for warranties, plus static helpers. decodeBitmap loads a downsampled photo, and
 * parseWarrantyDate reads a warranty's end date. cancelReminders drops the alarm for each offset
 * in REMINDER_DAYS.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.calroro.maclauncher.tools.AppReminders;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import org.json.JSONObject;

/**
 * The warranty tool's page. A warranty is a JSON object with its id, name and "until" date
 * (yyyy-MM-dd); its reminders fall 30 and 7 days before that date (TaskDispatcher's default case),
 * under the keys "warranty:id:30" and "warranty:id:7".
 */
public class ReminderScheduler extends LinearLayout {
    /** The days before the end of a warranty on which it is reminded. */
    public static final int[] REMINDER_DAYS = {30, 7};

    /** A receipt photo decoded at most maxSide pixels on its longer side; null when unreadable. */
    public static android.graphics.Bitmap decodeBitmap(java.io.File file, int maxSide) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first decode reads only the size and loads no pixels; a file that can't be read
        // leaves the size at zero or less.
        android.graphics.BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while one more halving still leaves the longer side at least
        // maxSide. Example: 4000 px with maxSide 1000 goes 1, 2, 4, then stops, since 4000/8 = 500
        // is below; the decode gives 1000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return android.graphics.BitmapFactory.decodeFile(file.getPath(), options);
    }

    public ReminderScheduler(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Drops both reminders of the warranty with this id. */
    public static void cancelReminders(Context context, long id) {
        for (int days : REMINDER_DAYS) {
            // Each key is "warranty:" + id + ":" + days, so it must match the key the reminder was
            // scheduled under.
            AppReminders.cancel(context, "warranty:" + id + ":" + days);
        }
    }

    /** The warranty's end date, or null when it has none or it cannot be read. */
    public static LocalDate parseWarrantyDate(JSONObject warranty) {
        // A missing "until" becomes an empty string and yields null. Text not in ISO yyyy-MM-dd
        // form also yields null, through the catch.
        String until = warranty.optString("until", "");
        if (until.isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(until);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
