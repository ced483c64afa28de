package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calroro.maclauncher.FileExplorerApp;

import java.util.List;

/** Running processes as the memory cleaner sees them: their ids and the package behind each. */
public final class ProcessHelper {
    public static final ProcessHelper helper = new ProcessHelper();

    public final List<ActivityManager.RunningAppProcessInfo> processes() {
        Context context = FileExplorerApp.instance;
        ActivityManager manager = context != null ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
        return manager != null ? manager.getRunningAppProcesses() : null;
    }

    /** The ids of the running processes the system reports; the given array when it reports none. */
    public final int[] getRunningPids(int[] fallback) {
        List<ActivityManager.RunningAppProcessInfo> list = processes();
        if (list == null || list.isEmpty()) {
            return fallback;
        }
        int[] pids = new int[list.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = list.get(i).pid;
        }
        return pids;
    }

    /** The installed package running in the process, or null. */
    public final String getPackageForPid(int pid, PackageManager pm) {
        List<ActivityManager.RunningAppProcessInfo> list = processes();
        if (list == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid != pid || info.pkgList == null) continue;
            for (String pkg : info.pkgList) {
                try {
                    pm.getPackageInfo(pkg, 0);
                    return pkg;
                } catch (PackageManager.NameNotFoundException e) {
                    // not an installed package name; try the next one
                }
            }
        }
        return null;
    }
}
