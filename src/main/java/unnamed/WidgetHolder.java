/*
 * Holds one CameraPreviewController for the page; the field is final, so the page always keeps the
 * same controller.
 */
package unnamed;

/**
 * A camera tool's page: the preview it drives. TaskDispatcher 11 starts the preview's repeating
 * request again for the session that asked, unless another session has taken over.
 */
public final class WidgetHolder {
    public final CameraPreviewController controller;

    public WidgetHolder(CameraPreviewController controller) {
        this.controller = controller;
    }
}
