/*
 * Holds a chosen position and a pending flag beside a preview controller; refresh only runs the
 * onChange callback.
 */
package unnamed;

/** The camera tool's chosen item (a lens or mode by position), applied while its preview runs. */
public final class SelectionController {
    public final CameraPreviewController preview;
    public final Runnable onChange;
    public int selection;
    public boolean selectionPending;

    public SelectionController(CameraPreviewController preview, Runnable onChange) {
        this.preview = preview;
        this.onChange = onChange;
    }

    /** Shows the new selection; the preview takes it on its next frame (selectionPending). */
    public final void refresh() {
        // Runs onChange on the caller's thread and changes neither selection nor selectionPending.
        onChange.run();
    }
}
