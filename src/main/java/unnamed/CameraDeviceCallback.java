/*
 * Handles a camera being opened for a camera widget session. On open it builds a preview request
 * for the session's surface, plus the image reader's surface when there is one, and turns on
 * continuous autofocus if the camera supports it. It then creates a capture session on the
 * session's camera handler; once that is configured, the controller applies zoom and starts the
 * repeating request. Every path clears session.opening. If the session was closed while the camera
 * or capture session was opening, the new resource is let go. Failures report a message through
 * controller.showError.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera widget's camera opened for session (MultiTaskRunnable 19): a capture session on the
 * preview surface (and the image reader when there is one) starts the repeating preview at the
 * controller's zoom. A session closed meanwhile lets the camera go; a lost or failing camera ends
 * in the controller's error.
 */
public final class CameraDeviceCallback extends CameraDevice.StateCallback {
    public final CameraPreviewController controller;
    public final WidgetState session;

    public CameraDeviceCallback(CameraPreviewController controller, WidgetState session) {
        this.controller = controller;
        this.session = session;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        WidgetState session = this.session;
        // The device is stored before the closed check, so release sees it and can let it go.
        session.cameraDevice = camera;
        if (session.closed) {
            session.opening = false;
            session.release();
            return;
        }
        // A capture request may only target surfaces that belong to the capture session. The same
        // list is therefore used for both.
        List<Surface> targets = new ArrayList<>();
        targets.add(session.surface);
        if (session.imageReader != null) {
            targets.add(session.imageReader.getSurface());
        }
        try {
            session.requestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            for (Surface target : targets) {
                session.requestBuilder.addTarget(target);
            }
            // Continuous picture autofocus is set only when CameraSpec says autofocus is
            // supported; otherwise the template's default is left as it is.
            if (session.cameraSpec.autoFocusSupported) {
                session.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            }
            camera.createCaptureSession(targets, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session.opening = false;
                    // The widget closed while the capture session was being set up. Only the
                    // capture session is closed here, and nothing is marked opened.
                    if (session.closed) {
                        captureSession.close();
                        return;
                    }
                    session.captureSession = captureSession;
                    // opened is set, then zoom is applied, then the repeating request starts on
                    // the now-stored capture session.
                    controller.opened = true;
                    controller.applyZoom(session);
                    controller.startRepeating(session);
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    // Setup failed without throwing; this reports the same failure message as a
                    // thrown error.
                    session.opening = false;
                    controller.showError(session, R.string.tl_sensors_cam_failed);
                }
            }, session.cameraHandler);
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException e) {
            // Creating the request or the session threw, for example because the device was
            // already closed. The session stops opening and the failure is shown.
            session.opening = false;
            this.controller.showError(session, R.string.tl_sensors_cam_failed);
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        // The device is closed and dropped from the session. The loss is reported as busy, as
        // happens when another client takes the camera.
        camera.close();
        this.session.cameraDevice = null;
        this.session.opening = false;
        this.controller.showError(this.session, R.string.tl_sensors_cam_busy);
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        // Any device error is reported as a plain failure, whatever the error code.
        camera.close();
        this.session.cameraDevice = null;
        this.session.opening = false;
        this.controller.showError(this.session, R.string.tl_sensors_cam_failed);
    }
}
