package com.calroro.maclauncher.depth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepthSettingsActivityTest {

    @Test
    public void turningMotionOffIsKeptForTheWallpaper() {
        DepthSettingsActivity activity = Robolectric.buildActivity(DepthSettingsActivity.class).setup().get();
        Switch motion = (Switch) ((LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(com.themestime.mac.ui.launcher.R.string.depth_motion), motion.getText().toString());
        motion.performClick();
        assertFalse(DepthSettings.get(activity).motionEnabled);
        assertFalse(activity.getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE).getBoolean("motion", true));
    }
}
