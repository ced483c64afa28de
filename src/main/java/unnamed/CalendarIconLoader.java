/*
 * Looks up the icon for today's date from the calendar app's resources. The activity's meta-data
 * names a typed array of icons, and today's day of the month picks the entry. Every way of failing
 * returns null, so callers can fall back to the regular icon.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.Calendar;

/**
 * The calendar app's icon showing today's date: the app lists one icon per day of the month under
 * its activity's "dynamic_icons" meta-data, and today's is taken from its resources.
 */
public final class CalendarIconLoader {
    public static final String CALENDAR_PACKAGE = "com.google.android.calendar";

    private CalendarIconLoader() {
    }

    /** Today's icon for the calendar activity; null when the app offers none or cannot be read. */
    public static Drawable getIcon(Context context, String activityName) {
        try {
            PackageManager pm = context.getPackageManager();
            ActivityInfo info = pm.getActivityInfo(new ComponentName(CALENDAR_PACKAGE, activityName), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // No meta-data, or no entry under that key, gives 0 and so null.
            int arrayId = metaData == null ? 0 : metaData.getInt(CALENDAR_PACKAGE + ".dynamic_icons", 0);
            if (arrayId == 0) return null;
            Resources resources = pm.getResourcesForApplication(CALENDAR_PACKAGE);
            TypedArray icons = resources.obtainTypedArray(arrayId);
            // DAY_OF_MONTH starts at 1, so the 1st uses index 0.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
            // If the array is shorter than today's index (for example 30 icons on the 31st), the
            // id stays 0 and null is returned.
            int iconId = day < icons.length() ? icons.getResourceId(day, 0) : 0;
            // The typed array is recycled before returning, whatever the result.
            icons.recycle();
            return iconId == 0 ? null : resources.getDrawable(iconId, null);
        } catch (Exception e) {
            return null;
        }
    }
}
