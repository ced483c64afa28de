/*
 * Parses watch face instance ids of the form package/face and builds store links from the package.
 * The package must look like a dotted Java package name.
 */
package unnamed;

/**
 * What the launcher knows of a watch face from its instance id ("&lt;package&gt;/&lt;face&gt;", the
 * package of the app that provides it first).
 */
public final class WatchFaceConfig {
    /** The store links of the app providing the watch face; null when the id names no package. */
    public static WatchStoreInfo findStoreInfo(String instanceId) {
        if (instanceId == null) {
            return null;
        }
        int slash = instanceId.indexOf('/');
        // Unlike parseInstance, an id without a slash is taken whole as the package.
        String pkg = slash >= 0 ? instanceId.substring(0, slash) : instanceId;
        // Requires at least two dot-separated segments, each starting with a letter: "a.b/face"
        // passes and "faces/x" does not.
        if (!pkg.matches("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+")) {
            return null;
        }
        return new WatchStoreInfo("market://details?id=" + pkg, "https://play.google.com/store/apps/details?id=" + pkg);
    }

    /** The face's name in the instance id ("package/face"), or null when it names none. */
    public static String getWatchFaceName(String instanceId) {
        String[] parts = parseInstance(instanceId);
        return parts != null ? parts[1] : null;
    }

    /** The instance id's package and face, or null when it is not "package/face". */
    public static String[] parseInstance(String instanceId) {
        if (instanceId == null) {
            return null;
        }
        int slash = instanceId.indexOf('/');
        // Rejects a slash at the start (an empty package) or at the end (an empty face). Only the
        // first slash splits, so "a.b/x/y" gives the face "x/y".
        if (slash <= 0 || slash == instanceId.length() - 1) {
            return null;
        }
        String pkg = instanceId.substring(0, slash);
        if (!pkg.matches("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+")) {
            return null;
        }
        return new String[]{pkg, instanceId.substring(slash + 1)};
    }

    /** Width over height of the face the picker returned (its ASPECT_RATIO extra); 0 when not given. */
    public static float getAspectRatio(android.content.Intent data) {
        // A null intent or a missing extra gives 0, the value WatchFaceUpdateTask reads as having
        // no ratio.
        return data != null ? data.getFloatExtra("com.welrovan.watchfacekit.ASPECT_RATIO", 0f) : 0f;
    }
}
