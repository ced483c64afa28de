package com.welrovan.watchfacekit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchFacePickerActivityTest {

    @Test
    public void theWidgetsFaceIsCheckedAndATappedFaceGoesBackWithTheWidget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchFacePickerActivity.class)
                .putExtra("com.welrovan.watchfacekit.INSTANCE", "com.welrovan.watchfacekit/digital")
                .putExtra("com.welrovan.watchfacekit.WIDGET_ID", 1900000005);
        WatchFacePickerActivity activity = Robolectric.buildActivity(WatchFacePickerActivity.class, intent).setup().get();
        ListView faces = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, faces.getCheckedItemPosition());

        faces.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("com.welrovan.watchfacekit/classic", result.getStringExtra("com.welrovan.watchfacekit.INSTANCE"));
        assertEquals(1900000005, result.getIntExtra("com.welrovan.watchfacekit.WIDGET_ID", -1));
    }

    @Test
    public void aNewWidgetWithNoFaceYetHasNoneCheckedAndNoWidgetId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchFacePickerActivity.class);
        WatchFacePickerActivity activity = Robolectric.buildActivity(WatchFacePickerActivity.class, intent).setup().get();
        ListView faces = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ListView.INVALID_POSITION, faces.getCheckedItemPosition());

        faces.performItemClick(null, 2, 2);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("com.welrovan.watchfacekit/minimal", result.getStringExtra("com.welrovan.watchfacekit.INSTANCE"));
        assertEquals(-1, result.getIntExtra("com.welrovan.watchfacekit.WIDGET_ID", 0));
    }
}
