/*
 * Finds the first camera with a flash unit and keeps its id and torch state in static fields.
 * prepare does the search once and registers a callback that updates torchOn on the main thread.
 * Until prepare succeeds, cameraId stays null and torchOn false.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The torch as the flashlight widget sees it: the first camera with a flash unit, and whether its
 * torch is on. prepare finds the camera once and from then on follows the torch through a
 * callback on the main thread. Toggles run on executor.
 */
public final class FlashlightController {
    /**
     * A single worker thread, so tasks handed to it run one at a time, in order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The main-thread handler is created on first use.
     */
    public static final Lazy mainHandler = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
    /**
     * volatile, so a value written in prepare or in the main-thread callback is seen by other
     * threads.
     */
    public static volatile String cameraId;
    public static volatile boolean torchOn;
    /**
     * Set only after the callback is registered; it is read and written inside the synchronized
     * prepare.
     */
    public static boolean prepared;

    public static final CameraManager.TorchCallback torchListener = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String id, boolean enabled) {
            // Reports for other cameras are ignored; while cameraId is null nothing matches, so
            // torchOn stays false.
            if (id.equals(cameraId)) {
                torchOn = enabled;
            }
        }

        @Override
        public void onTorchModeUnavailable(String id) {
            // A camera in use by another app cannot give its torch.
            if (id.equals(cameraId)) {
                torchOn = false;
            }
        }
    };

    public static synchronized void prepare(Context context) {
        if (prepared) {
            return;
        }
        // A missing or different service returns without setting prepared, so a later call tries
        // again.
        Object service = context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (!(service instanceof CameraManager)) {
            return;
        }
        CameraManager cameraManager = (CameraManager) service;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing characteristic as no flash.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    // Only the first camera with a flash is kept.
                    break;
                }
            }
            // Runs even when no camera has a flash; in that case cameraId stays null and the
            // callback changes nothing.
            cameraManager.registerTorchCallback(torchListener, (Handler) mainHandler.getValue());
            prepared = true;
        } catch (Exception e) {
            // An exception leaves prepared false, so the next call searches again.
            Log.w("FlashlightController", "No torch", e);
        }
    }
}
