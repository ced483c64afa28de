/*
 * Keeps the magnifier's light flag, read once from private preferences when the object is built,
 * along with a zoom clamped to 1x-8x. applyBrightness paints the frame's background and, when the
 * frame belongs to an activity, sets that window's brightness. setZoom scales the preview view
 * when one has been assigned. Nothing in this class writes the flag back to preferences, so a
 * change to bright lasts only as long as this object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The magnifier's state: whether its light is on ("bright", kept in its preferences). With the
 * light on the screen goes to full brightness and the frame around the picture turns white, so
 * close text is lit from the screen. A pinch (ScaleListener kind 5) magnifies the picture, 1x to 8x.
 */
public final class ZoomTargetHolder {
    public final SharedPreferences prefs;
    public boolean bright;
    public final ZoomState zoomState = new ZoomState(1.0f, 8.0f);
    /** The camera picture the zoom enlarges, once shown. */
    public View preview;

    public ZoomTargetHolder(Context context) {
        this.prefs = context.getSharedPreferences("magnifier", Context.MODE_PRIVATE);
        this.bright = prefs.getBoolean("bright", false);
    }

    public final void applyBrightness(FrameLayout frame) {
        frame.setBackgroundColor(bright ? Color.WHITE : Color.BLACK);
        // Only an activity's window can override screen brightness; a frame with any other context
        // gets its colour and nothing more.
        if (frame.getContext() instanceof Activity) {
            Activity activity = (Activity) frame.getContext();
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE hands control of brightness back to the system setting when
            // the light is off.
            attributes.screenBrightness = bright ? 1.0f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(attributes);
        }
    }

    public final void setZoom(float zoom) {
        // The zoom is stored even when there is no preview, but it reaches a preview assigned
        // later only through another call to setZoom.
        float scale = this.zoomState.set(zoom);
        if (this.preview != null) {
            this.preview.setScaleX(scale);
            this.preview.setScaleY(scale);
        }
    }
}
