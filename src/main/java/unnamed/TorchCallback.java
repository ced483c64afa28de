package unnamed;

import android.hardware.camera2.CameraManager;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Keeps the control center's flashlight tile in step with the torch, also when another app or
 * the system panel switches it. Only the camera the launcher toggles counts (any, before it has
 * picked one).
 */
public final class TorchCallback extends CameraManager.TorchCallback {
    public final MainActivity activity;
    public final byte kind;

    public TorchCallback(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTorchModeChanged(String cameraId, boolean enabled) {
        MainActivity activity = this.activity;
        if (activity.cameraId != null && !activity.cameraId.equals(cameraId)) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The tile animates only when the state really changed.
            if (activity.isDestroyed() || (activity.savedWallpaperFlag != null && activity.savedWallpaperFlag == enabled)) {
                return;
            }
            boolean known = activity.savedWallpaperFlag != null;
            activity.savedWallpaperFlag = enabled;
            activity.setToggleState(known);
        });
    }
}
