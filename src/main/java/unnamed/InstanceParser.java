/*
 * Turns an instance id into a WatchFaceInstance by splitting it with
 * WatchFaceConfig.parseInstance.
 */
package unnamed;

/** Reads a watch face instance id; null when it is not "package/face". */
public final class InstanceParser {
    private InstanceParser() {
    }

    public static WatchFaceInstance parse(String instanceId) {
        String[] parts = WatchFaceConfig.parseInstance(instanceId);
        // The first part is the package and the second the face; a failed split gives null.
        return parts != null ? new WatchFaceInstance(parts[0], parts[1]) : null;
    }
}
