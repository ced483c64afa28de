/*
 * Does one piece of work on an open camera widget session.
 */
package unnamed;

/** Work on an open camera session, run on its camera thread (CameraPreviewController.postToSession). */
public interface CameraSessionTask {
    void update(WidgetState session);
}
