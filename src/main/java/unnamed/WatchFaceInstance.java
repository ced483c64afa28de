/*
 * Pairs a package and a face. id() joins them with a slash, the form that
 * WatchFaceConfig.parseInstance splits.
 */
package unnamed;

/** A watch face as its instance id names it: the providing package and the face ("package/face"). */
public final class WatchFaceInstance {
    public final String packageName;
    public final String face;

    public WatchFaceInstance(String packageName, String face) {
        this.packageName = packageName;
        this.face = face;
    }

    public final String id() {
        return packageName + "/" + face;
    }
}
