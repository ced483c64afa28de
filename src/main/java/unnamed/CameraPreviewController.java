/*
 * Runs a camera2 preview inside a TextureView. It picks a camera facing the requested way, sizes
 * the preview and an optional YUV image stream, applies zoom, and maps the preview buffer onto the
 * view. openCamera creates a WidgetState session. Once the surface texture exists, either at once
 * or later through onSurfaceTextureAvailable, the open work is posted to that session's camera
 * handler. closeCamera detaches the session and posts its teardown to the same handler. Capture
 * requests are submitted with that handler, while error reporting is posted to the main-thread
 * handler. The pause, open and zoom flags are volatile, so writes are visible across these
 * threads.
 */
package unnamed;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Display;
import android.view.TextureView;

import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

public final class CameraPreviewController implements TextureView.SurfaceTextureListener {
	public final Context context;
	public final ImageReader.OnImageAvailableListener imageListener;
	public final TextureView textureView;
	public final CameraPreviewCallback callback;
	public final float targetAspect;
	public final boolean useFrontCamera;
	/**
	 * Stored as a short, so a constructor value above 32767 wraps. findCamera uses it as the bound
	 * for both the longer and the shorter side of the YUV size.
	 */
	public final short maxImageSize;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Null when no camera is open. openCamera does nothing while this is set, and closeCamera
	 * clears it before posting teardown.
	 */
	public WidgetState session;
	/**
	 * Read by updateTransform, which does nothing while this is null.
	 */
	public CameraSpec cameraInfo;
	public volatile boolean paused;
	public volatile boolean opened;
	/**
	 * Requested zoom, which may exceed the camera's maxZoom. applyZoom clamps it for the sensor,
	 * and updateTransform scales the view by the remaining factor.
	 */
	public volatile float zoom = 1f;
	/**
	 * Replaced with a fresh Matrix on each updateTransform call, never modified in place.
	 */
	public Matrix transformMatrix = new Matrix();

	/**
	 * Only the activity's application context is kept, and the view starts reporting surface
	 * events to this controller right away.
	 */
	public CameraPreviewController(ToolActivity activity, TextureView textureView, boolean useFrontCamera, float targetAspect, ImageFrameListener cb, int maxImageSize, CameraPreviewCallback callback) {
		this.context = activity.getApplicationContext();
		this.textureView = textureView;
		this.useFrontCamera = useFrontCamera;
		this.targetAspect = targetAspect;
		this.imageListener = cb;
		this.maxImageSize = (short) maxImageSize;
		this.callback = callback;
		textureView.setSurfaceTextureListener(this);
		textureView.addOnLayoutChangeListener(new TaggedLayoutListener(this, (byte) 3));
	}

	/** Región del sensor centrada que corresponde al zoom digital. */
	public static Rect computeCropRect(CameraSpec cameraInfo, float zoom) {
		// Coordinates are relative to the active array's own origin. For example, a 4000x3000
		// array at zoom 2 gives a 2000x1500 crop offset by (1000, 750), which is Rect(1000, 750,
		// 3000, 2250). Zoom must be at least 1 for the rect to fit, and applyZoom ensures that.
		int cw = Math.round(cameraInfo.activeArray.width() / zoom);
		int ch = Math.round(cameraInfo.activeArray.height() / zoom);
		int cx = (cameraInfo.activeArray.width() - cw) / 2;
		int cy = (cameraInfo.activeArray.height() - ch) / 2;
		return new Rect(cx, cy, cx + cw, cy + ch);
	}

	/** {@code null} si no hay tamaños. */
	public static Size chooseBestSize(Size[] sizes, float targetAspect, int maxWidth, int maxHeight) {
		if (sizes == null || sizes.length == 0) return null;
		Size bestMatch = null; // aspecto cercano a targetAspect dentro del máximo, el más grande
		Size maxFitting = null; // el más grande dentro del máximo (aspecto cualquiera)
		Size smallest = sizes[0];

		// The bound compares the longer side with maxWidth and the shorter side with maxHeight, so
		// orientation does not matter there. The aspect test uses width over height exactly as
		// listed.
		for (Size size : sizes) {
			int w = size.getWidth(), h = size.getHeight();
			int longer  = Math.max(w, h);
			int shorter = Math.min(w, h);
			long pixels = (long) w * h;
			if (pixels < (long) smallest.getWidth() * smallest.getHeight()) {
				smallest = size; // menor absoluto (reserva de último recurso)
			}
			if (longer > maxWidth || shorter > maxHeight) continue; // excede el máximo
			if (maxFitting == null || pixels > (long) maxFitting.getWidth() * maxFitting.getHeight()) {
				maxFitting = size;
			}

			// tolerancia de aspecto 0.03
			boolean matchesAspect = Math.abs((float) w / h - targetAspect) < 0.03f;
			if (matchesAspect) {
				if (bestMatch == null || pixels > (long) bestMatch.getWidth() * bestMatch.getHeight()) {
					bestMatch = size;
				}
			}
		}

		// Fallback order is the largest aspect match within bounds, then the largest size within
		// bounds, then the smallest size overall even if it is out of bounds. Ties keep the first
		// one seen. Example with bounds 1920x1080 and sizes 1920x1080, 1280x720 and 4000x3000:
		// target 16/9 picks 1920x1080 as a match, and target 4/3 matches nothing, yet still gets
		// 1920x1080 as the largest fitting size.
		return bestMatch != null ? bestMatch : (maxFitting != null ? maxFitting : smallest);
	}

	public final void applyZoom(WidgetState session) {
		// Clamped to the range 1 to maxZoom. With zoom 8 and maxZoom 4, the request gets 4. The
		// ratio key is used only when findCamera found a usable ratio range and the device runs
		// API 30 or later; otherwise a crop rect is sent. Changes reach the camera only when the
		// builder is built again, for example in startRepeating.
		float applied = Math.max(1f, Math.min(session.cameraSpec.maxZoom, zoom));
		if (session.cameraSpec.zoomRatioSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			session.requestBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO, applied);
		} else {
			session.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, computeCropRect(session.cameraSpec, applied));
		}
	}

	public final CameraSpec findCamera(CameraManager camMgr) throws CameraAccessException {
		// Returns the first camera in id order that faces the requested way and has a stream map,
		// an active array and at least one preview size, or null if no camera qualifies.
		int facing = useFrontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
		for (String id : camMgr.getCameraIdList()) {
			CameraCharacteristics chars = camMgr.getCameraCharacteristics(id);
			Integer lens = chars.get(CameraCharacteristics.LENS_FACING);
			StreamConfigurationMap map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			Rect sensorRect = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
			if (lens == null || lens != facing || map == null || sensorRect == null) continue;
			CameraSpec cInfo = new CameraSpec();
			cInfo.maxZoom = 1f;
			cInfo.continuousAfMode = -1;
			cInfo.id = id;
			cInfo.activeArray = sensorRect;
			Integer or = chars.get(CameraCharacteristics.SENSOR_ORIENTATION);
			cInfo.sensorOrientation = or != null ? or : 90;

			float sensorAspect = (float) sensorRect.width() / sensorRect.height();
			// The preview size targets the sensor's aspect ratio and is capped at 1920 on the
			// longer side and 1080 on the shorter.
			cInfo.previewSize = chooseBestSize(map.getOutputSizes(SurfaceTexture.class), sensorAspect, 1920, 1080);
			// A null result means the camera lists no SurfaceTexture sizes, so the loop moves on
			// to the next id.
			if (cInfo.previewSize == null) continue;
			// The YUV size is chosen only when an image listener was given, and it targets the
			// chosen preview's aspect ratio. It stays null if the camera lists no YUV sizes.
			if (imageListener != null) {
				float displayAspect = (float) cInfo.previewSize.getWidth() / cInfo.previewSize.getHeight();
				// YUV_420_888
				cInfo.imageSize = chooseBestSize(map.getOutputSizes(ImageFormat.YUV_420_888), displayAspect, maxImageSize, maxImageSize);
			}

			// Usar el zoom por ratio de la cámara si su rango lo permite.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				Range<Float> range = chars.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
				if (range != null && range.getUpper() > 1f) {
					cInfo.zoomRatioSupported = true;
					cInfo.maxZoom = range.getUpper();
				}
			}
			// Reached below API 30, or when the ratio range is missing or tops out at 1. The
			// digital maximum is floored at 1, so the clamp in applyZoom keeps a valid range.
			if (!cInfo.zoomRatioSupported) {
				Float digital = chars.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
				cInfo.maxZoom = digital != null ? Math.max(1f, digital) : 1f;
			}

			Boolean flash = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
			cInfo.hasFlash = flash != null && flash;

			// CONTINUOUS_PICTURE wins over CONTINUOUS_VIDEO in any list order, because video is
			// taken only while no continuous mode is set yet. If neither mode is listed, the value
			// stays -1.
			int[] afModes = chars.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
			if (afModes != null) {
				for (int m : afModes) {
					if (m == CameraCharacteristics.CONTROL_AF_MODE_AUTO) {
						cInfo.autoFocusSupported = true;
					} else if (m == CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE) {
						cInfo.continuousAfMode = m; // preferido
					} else if (m == CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO && cInfo.continuousAfMode < 0) {
						cInfo.continuousAfMode = m;
					}
				}
			}
			Integer maxAf = chars.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
			cInfo.maxAfRegions = maxAf != null ? maxAf : 0;
			Integer maxAe = chars.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
			cInfo.maxAeRegions = maxAe != null ? maxAe : 0;

			return cInfo;
		}
		return null;
	}

	/**
	 * Closes the session on every call. The error task is posted only on the first call for a
	 * session, so repeated failures report once, and a session already closed by closeCamera
	 * reports nothing.
	 */
	public final void showError(WidgetState session, int resId) {
		boolean already = session.closed;
		session.closed = true;
		session.close();
		if (!already) {
			CameraErrorTask fb = new CameraErrorTask(this, session, resId);
			mainHandler.post(fb);
		}
	}

	/**
	 * With no open session the action is dropped; otherwise it runs on that session's camera
	 * handler, paired with the session.
	 */
	public final void postToSession(CameraSessionTask action) {
		if (session == null) return;
		session.cameraHandler.post(new TaskDispatcher(session, action, (byte) 10));
	}

	// Las operaciones de cámara se ejecutan en session.cameraHandler.
	public final void startRepeating(WidgetState session) {
		// While paused nothing is submitted. The request is rebuilt from the builder each time, so
		// settings such as zoom take effect here.
		if (paused) return;
		try {
			// Each of these failures, including the IllegalStateException from a capture session
			// that is already closed, goes to showError and closes the session.
			session.captureSession.setRepeatingRequest(session.requestBuilder.build(), null, session.cameraHandler);
		} catch (CameraAccessException | IllegalStateException | IllegalArgumentException e) {
			showError(session, R.string.tl_sensors_cam_failed);
		}
	}

	public final void openCamera() {
		// Calling this again while a session exists does nothing; closeCamera must run first to
		// reopen.
		if (session != null) return;
		session = new WidgetState();
		paused = false;

		// If the texture is not ready yet, opening waits for onSurfaceTextureAvailable. Its
		// openPending and cameraDevice checks keep the open task from being posted twice.
		if (textureView.isAvailable()) {
			WidgetState current = session;
			SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
			current.openPending = true;
			MultiTaskRunnable openTask = new MultiTaskRunnable(this, current, surfaceTexture, (byte) 19);
			current.cameraHandler.post(openTask);
		}
	}

	public final void closeCamera() {
		WidgetState old = session;
		// Cleared on the calling thread before teardown is queued, so openCamera and postToSession
		// see no session at once. The camera handler still runs any work queued earlier before the
		// teardown task.
		session = null;
		paused = false;
		if (old != null) {
			// Setting closed here also makes a later showError on this session skip its error
			// post.
			old.closed = true;
			old.cameraHandler.post(new TaskRunnable2(old, (byte) 3));
		}
	}

	public final void updateTransform() {
		CameraSpec cameraInfo = this.cameraInfo;
		int vw = textureView.getWidth(), vh = textureView.getHeight();
		// Does nothing until a camera is chosen and the view has a nonzero size.
		if (cameraInfo == null || vw == 0 || vh == 0) return;

		boolean rotated = cameraInfo.sensorOrientation == 90 || cameraInfo.sensorOrientation == 270; // dimensiones del búfer vistas desde una vista vertical
		float bufW = rotated ? cameraInfo.previewSize.getHeight() : cameraInfo.previewSize.getWidth();
		float bufH = rotated ? cameraInfo.previewSize.getWidth() : cameraInfo.previewSize.getHeight();

		Display display = textureView.getDisplay();
		// Turns the display's rotation constant (0 to 3) into degrees. With no display attached, 0
		// is used.
		int rotation = display != null ? display.getRotation() * 90 : 0;
		float vx = vw / 2f, vy = vh / 2f;

		Matrix transform = new Matrix();
		RectF viewRect = new RectF(0, 0, vw, vh);
		RectF bufRect  = new RectF(0, 0, bufW, bufH);

		// Alinear búfer con el centro de vista para que la rotación vaya alrededor del centro
		bufRect.offset(vx - bufRect.centerX(), vy - bufRect.centerY());
		// Maps the view onto the centered buffer rect. A 1080x1920 view with a 1920x1080 preview
		// on a 90-degree sensor gives a 1080x1920 buffer, so this step is the identity and only
		// rotation and scaling remain.
		transform.setRectToRect(viewRect, bufRect, Matrix.ScaleToFit.FILL);
		transform.postRotate(-rotation, vx, vy);

		// Escalar para llenar la vista en ambos ejes tras la rotación ("center-crop")
		boolean swap = rotation % 180 != 0;
		// The larger ratio is used, so one axis fills exactly and the other overflows and is
		// cropped. With a rotation of 90 or 270, the buffer's sides are compared against the
		// opposite view sides.
		float scale = Math.max(vw / (swap ? bufH : bufW), vh / (swap ? bufW : bufH));

		// Parte del zoom que el sensor no cubre se aplica aquí
		float apparentScale = scale * (zoom / Math.max(1f, Math.min(cameraInfo.maxZoom, zoom)));
		// Example: zoom 6 with maxZoom 4 multiplies the scale by 6/4 = 1.5. At or below maxZoom
		// the factor is 1, and a zoom under 1 gives a factor below 1, since the sensor part is
		// floored at 1.
		transform.postScale(apparentScale, apparentScale, vx, vy);

		transformMatrix = transform;
		textureView.setTransform(transform);
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
		WidgetState session = this.session;
		// Skips when there is no session, an open is already queued, or a device is already open,
		// so the task posted by openCamera is not duplicated.
		if (session == null || session.openPending || session.cameraDevice != null) return;
		session.openPending = true;
		session.cameraHandler.post(new MultiTaskRunnable(this, session, st, (byte) 19));
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
		// Returning true tells the TextureView it may release the SurfaceTexture once the camera
		// is closed.
		closeCamera();
		return true;
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
		// Only the view mapping is recomputed; the camera streams keep their sizes.
		updateTransform();
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture st) {}
}
