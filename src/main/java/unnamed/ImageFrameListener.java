package unnamed;

import android.media.ImageReader;

/** Takes the camera frames a CameraPreviewController reads beside its preview (YUV_420_888). */
public interface ImageFrameListener extends ImageReader.OnImageAvailableListener {
}
