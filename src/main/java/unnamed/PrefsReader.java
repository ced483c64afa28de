package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calroro.maclauncher.activity.MainActivity;

/** Reads names the launcher shows for an app when its item carries none. */
public final class PrefsReader {

    /** The installed app's label; the package name itself when not installed; "" without one. */
    public static String getTitle(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return "";
        }
        MainActivity context = MainActivity.instance;
        if (context == null) {
            return packageName;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
