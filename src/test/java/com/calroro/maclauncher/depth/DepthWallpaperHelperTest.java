package com.calroro.maclauncher.depth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DepthWallpaperHelperTest {

    private File save(Context context, String json, boolean on) throws Exception {
        File dir = new File(context.getFilesDir(), "depth");
        dir.mkdirs();
        File bottom = new File(dir, "depth_bottom.png");
        new FileOutputStream(bottom).close();
        PreferenceHelper.getPreferences(context).edit().putString("depth_path", bottom.getAbsolutePath()).commit();
        context.getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE).edit()
                .putBoolean("on", on).putString("json", json).commit();
        return bottom;
    }

    @Test
    public void aSavedWallpaperLoadsOnlyWhileItsLayersAreThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File bottom = save(context, "", true);
        String json = "{\"width\":1000,\"height\":2000,\"layers\":[{\"type\":\"image\",\"file\":\""
                + bottom.getAbsolutePath() + "\"},{\"type\":\"clock\"}]}";
        save(context, json, true);
        DepthWallpaper wallpaper = DepthWallpaperHelper.loadWallpaper(context);
        assertNotNull(wallpaper);
        assertEquals(2, wallpaper.layers.size());

        String missing = json.replace("depth_bottom.png", "gone.png");
        save(context, missing, true);
        assertNull(DepthWallpaperHelper.loadWallpaper(context));
    }

    @Test
    public void aSwitchedOffWallpaperIsNotLoaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        save(context, "{\"layers\":[]}", false);
        assertNull(DepthWallpaperHelper.loadWallpaper(context));
        DepthWallpaperHelper.disableWallpaper(context);
        assertEquals(false, context.getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE).getBoolean("on", true));
    }
}
