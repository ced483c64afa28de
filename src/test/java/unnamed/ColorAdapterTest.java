package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The colour picker: a tapped swatch becomes the accent colour; the default row drops it. */
@RunWith(RobolectricTestRunner.class)
public class ColorAdapterTest {

    @Test
    public void tappingASwatchSavesItsColourAndClosesWithOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceHelper.getPreferences(activity).edit().putBoolean("user_material_color", true).apply();
        ColorAdapter adapter = new ColorAdapter(activity, new String[]{"1E88E5", "E53935"});

        adapter.getView(1, null, new FrameLayout(activity)).performClick();

        assertEquals(Color.parseColor("#E53935"), PreferenceHelper.getPreferences(activity).getInt("key_default_color", 0));
        assertFalse(PreferenceHelper.getPreferences(activity).getBoolean("user_material_color", true));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDefaultRowDropsThePickedColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceHelper.getPreferences(activity).edit().putInt("key_default_color", Color.RED).apply();
        TextView row = new TextView(activity);
        row.setOnClickListener(new ReleaseReceiver(activity, PreferenceHelper.getPreferences(activity).edit(), (byte) 1));

        row.performClick();

        assertFalse(PreferenceHelper.getPreferences(activity).contains("key_default_color"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
