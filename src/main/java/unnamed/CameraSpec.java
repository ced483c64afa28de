/*
 * Holds mutable values for the chosen camera, filled by CameraPreviewController.findCamera.
 * CameraDeviceCallback reads autoFocusSupported to decide on continuous autofocus. The other
 * fields are read by controller code.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

/**
 * What CameraPreviewController.findCamera learned of the chosen camera: its id, sensor area and
 * orientation, preview and frame sizes, zoom range and focus, flash and metering abilities.
 */
public final class CameraSpec {
    public String id;
    public Rect activeArray;
    public int sensorOrientation;
    public Size previewSize;
    public Size imageSize;
    public float maxZoom;
    public boolean zoomRatioSupported;
    public boolean hasFlash;
    public boolean autoFocusSupported;
    /** CONTROL_AF_MODE_CONTINUOUS_PICTURE or _VIDEO, -1 when neither is there. */
    public int continuousAfMode;
    public int maxAfRegions;
    public int maxAeRegions;
}
