package unnamed;

import android.content.Context;

import com.calroro.maclauncher.FileExplorerApp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Packages the memory cleaner leaves alone: the system's own and this launcher, and the ones the user keeps. */
public final class ProcessInfoHelper {
    public static Set<String> getExcludedPackages() {
        HashSet<String> set = new HashSet<>(Arrays.asList("android", "com.android.systemui", "com.android.phone", "com.google.android.gms"));
        Context context = FileExplorerApp.instance;
        if (context != null) {
            set.add(context.getPackageName());
        }
        return set;
    }

    /** The apps the user chose to keep running (preference kept_packages). */
    public static Set<String> getKeptPackages() {
        Context context = FileExplorerApp.instance;
        if (context == null) {
            return new HashSet<>();
        }
        return new HashSet<>(PreferenceHelper.getPreferences(context.getApplicationContext()).getStringSet("kept_packages", new HashSet<>()));
    }
}
