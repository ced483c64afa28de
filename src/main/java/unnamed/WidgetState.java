/*
 * Holds what one camera opening needs and frees it in two steps. The constructor starts a
 * dedicated handler thread at once, so every instance owns a live thread until release(). close()
 * drops the session and device but keeps the thread and surfaces. release() calls close() and then
 * frees the reader, the surface and the thread. closed is volatile, so a write on one thread is
 * seen by the other.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * One opening of the camera by a CameraPreviewController: its own camera thread (cameraHandler),
 * the device, capture session and repeating request once they are there, the preview surface and
 * the frame reader. closed is set once the controller lets it go; close() shuts the device and
 * release() also frees the surfaces and ends the thread.
 */
public final class WidgetState {
    public final HandlerThread thread;
    public final Handler cameraHandler;
    public volatile boolean closed;
    public boolean openPending;
    public boolean opening;
    public CameraSpec cameraSpec;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public Surface surface;
    public ImageReader imageReader;

    public WidgetState() {
        this.thread = new HandlerThread("CameraPreview");
        this.thread.start();
        this.cameraHandler = new Handler(this.thread.getLooper());
    }

    /** Ends the capture session and closes the device; the thread stays for what is queued on it. */
    public final void close() {
        // The session is closed before its device. Each close is wrapped so a runtime failure is
        // logged and the field is still cleared.
        if (this.captureSession != null) {
            try {
                this.captureSession.close();
            } catch (RuntimeException e) {
                Log2.error("CameraPreview", e);
            }
            this.captureSession = null;
        }
        if (this.cameraDevice != null) {
            try {
                this.cameraDevice.close();
            } catch (RuntimeException e) {
                Log2.error("CameraPreview", e);
            }
            this.cameraDevice = null;
        }
        // The request builder was made from the now-closed device, so it is dropped too.
        this.requestBuilder = null;
    }

    /** close(), then the preview surface and frame reader are freed and the camera thread ends. */
    public final void release() {
        close();
        // The reader and the surface are freed only here, after the session that used them has
        // been closed.
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // quitSafely lets messages already due run before the looper stops; later posts to
        // cameraHandler are not delivered.
        this.thread.quitSafely();
    }
}
