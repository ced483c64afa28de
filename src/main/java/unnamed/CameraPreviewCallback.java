/*
 * Receives the string resource id that explains why the camera preview failed.
 */
package unnamed;

/** Told by a CameraPreviewController when its camera cannot be used; message is the string that says why. */
public interface CameraPreviewCallback {
    void onError(int message);
}
