/*
 * Draws a ParallaxView at 200 x 200 with a red back layer and a half-blue front layer. It feeds
 * the view steady accelerometer readings through the shadow sensor manager, then reads pixels just
 * either side of the middle to see which way the front layer's edge moved.
 */
package desktop.CustomViews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The parallax wallpaper: tilting the phone slides the front layer over the back one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParallaxViewTest {

    /**
     * Renders the whole view into a fresh bitmap and samples column x on the middle row, so the
     * result reflects what is painted at that moment.
     */
    private int pixel(ParallaxView view, int x) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, view.getHeight() / 2);
    }

    /**
     * The same reading is sent 40 times with rising timestamps, so the view sees a held tilt
     * rather than one sample; y stays at 5 and z at 0.
     */
    private void tilt(ShadowSensorManager sensors, Sensor sensor, float ax) {
        for (int i = 0; i < 40; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[]{ax, 5.0f, 0.0f}).setTimestamp(i).build());
        }
    }

    @Test
    public void tiltSlidesTheFrontLayerAgainstTheBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(manager);
        sensors.addSensor(accelerometer);

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ParallaxView view = new ParallaxView(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 200));
        // Both layers are 100 px square in a 200 px view; at level the test expects the front's
        // blue-to-clear edge at the view's middle, between the probe columns 96 and 104.
        Bitmap back = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        back.eraseColor(Color.RED);
        // The front layer is blue on its left half and clear on its right half.
        Bitmap front = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 50; x++) for (int y = 0; y < 100; y++) front.setPixel(x, y, Color.BLUE);
        // The middle layer is null; only the back and front are given.
        view.setLayers(back, null, front);
        shadowOf(Looper.getMainLooper()).idle();

        // Level: the edge sits in the middle.
        assertEquals(Color.RED, pixel(view, 104));
        assertEquals(Color.BLUE, pixel(view, 96));

        // Tilted one way (gravity along -x), the front layer slides right of the middle.
        tilt(sensors, accelerometer, -9.8f);
        // Blue at 104 means the edge moved right by more than 4 px.
        assertEquals(Color.BLUE, pixel(view, 104));

        // Tilted the other way, it slides left of the middle.
        tilt(sensors, accelerometer, 9.8f);
        // Red at both probes means the edge is now left of 96, so the blue half reaches neither.
        assertEquals(Color.RED, pixel(view, 96));
        assertEquals(Color.RED, pixel(view, 104));
    }
}
