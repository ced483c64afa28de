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
        String pkg = slash >= 0 ? instanceId.substring(0, slash) : instanceId;
        if (!pkg.matches("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+")) {
            return null;
        }
        return new WatchStoreInfo("market://details?id=" + pkg, "https://play.google.com/store/apps/details?id=" + pkg);
    }
}
