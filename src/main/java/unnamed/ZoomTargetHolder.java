package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The magnifier's state: whether its light is on ("bright", kept in its preferences). With the
 * light on the screen goes to full brightness and the frame around the picture turns white, so
 * close text is lit from the screen.
 */
public final class ZoomTargetHolder {
    public final SharedPreferences prefs;
    public boolean bright;

    public ZoomTargetHolder(Context context) {
        this.prefs = context.getSharedPreferences("magnifier", Context.MODE_PRIVATE);
        this.bright = prefs.getBoolean("bright", false);
    }

    public final void applyBrightness(FrameLayout frame) {
        frame.setBackgroundColor(bright ? Color.WHITE : Color.BLACK);
        if (frame.getContext() instanceof Activity) {
            Activity activity = (Activity) frame.getContext();
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = bright ? 1.0f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(attributes);
        }
    }
}
