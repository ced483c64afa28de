/*
 * Checks ThreeDWallpaperView's camera through its WebView. The first load writes a page with the
 * starting orbit, accelerometer readings turn the camera through evaluated JavaScript, and loading
 * the same model again only moves the camera.
 */
package desktop.CustomViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The 3D wallpaper: the model's page opens at the saved orbit and the tilt turns the camera within its offsets. */
@RunWith(RobolectricTestRunner.class)
public class ThreeDWallpaperViewTest {

    @Test
    public void tiltTurnsTheCameraUpToTheYawOffset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(manager);
        sensors.addSensor(accelerometer);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ThreeDWallpaperView view = new ThreeDWallpaperView(activity);
        root.addView(view);

        view.load("https://models.example/cube.glb", "", 0.0f, false, 15, 10, 30.0f, 75.0f);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow WebView records the last loadDataWithBaseURL call, whose data is the
        // generated page; the orbit is written with six decimals.
        String page = shadowOf(view.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("setOrbit(30.000000,75.000000)"));

        // Tipped hard to one side, many times over: the camera ends near the full 15 degree yaw.
        for (int i = 0; i < 60; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{-9.8f, 5.0f, 0.0f}).setTimestamp(i).build());
        }
        String js = shadowOf(view.webView).getLastEvaluatedJavascript();
        // Strips the leading setOrbit( and the final character, the closing parenthesis, so the
        // JavaScript must be a single call of exactly that form.
        String[] orbit = js.substring("setOrbit(".length(), js.length() - 1).split(",");
        // 30 from the load plus the full 15 from the hard tilt gives 45, while the second value
        // stays at 75.
        assertEquals(45.0f, Float.parseFloat(orbit[0]), 0.1f);
        assertEquals(75.0f, Float.parseFloat(orbit[1]), 0.1f);

        // The same model again keeps the page and only moves the camera.
        view.load("https://models.example/cube.glb", "", 0.0f, false, 15, 10, 0.0f, 75.0f);
        js = shadowOf(view.webView).getLastEvaluatedJavascript();
        assertEquals(15.0f, Float.parseFloat(js.substring("setOrbit(".length(), js.length() - 1).split(",")[0]), 0.1f);
    }
}
