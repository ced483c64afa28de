/*
 * Reports a camera failure message to the controller's callback. It does nothing if the controller
 * has meanwhile moved to a different session, or if there is no callback.
 */
package unnamed;

/**
 * On the main thread after a camera session failed (CameraPreviewController.showError): the
 * controller's callback is told why, unless a newer session has taken over meanwhile.
 */
public final class CameraErrorTask implements Runnable {
    public final CameraPreviewController controller;
    public final WidgetState session;
    public final int message;

    public CameraErrorTask(CameraPreviewController controller, WidgetState session, int message) {
        this.controller = controller;
        this.session = session;
        this.message = message;
    }

    @Override
    public final void run() {
        CameraPreviewController controller = this.controller;
        // A null controller session does not suppress the report. Only a different, newer session
        // does.
        if (controller.session != null && controller.session != this.session) {
            return;
        }
        if (controller.callback != null) {
            controller.callback.onError(this.message);
        }
    }
}
