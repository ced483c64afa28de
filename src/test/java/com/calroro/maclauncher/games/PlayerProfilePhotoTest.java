package com.calroro.maclauncher.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A photo picked for the games profile is read small and shown; one that cannot be read is named. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerProfilePhotoTest {

    /** The photo read, then its sending to the games server answered. */
    private static void settle() throws Exception {
        PlayerProfileActivity.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        unnamed.OnlineClient.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedPhotoIsShownAtMost256PixelsASide() throws Exception {
        PlayerProfileActivity activity = Robolectric.buildActivity(PlayerProfileActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(1024, 512, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.loadImage(Uri.fromFile(file));
        settle();
        assertFalse(activity.uploading);
        assertNotNull(activity.photoView.getDrawable());
        Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(activity.photoBytes, 0, activity.photoBytes.length);
        assertEquals(256, sent.getWidth());
        assertEquals(128, sent.getHeight());
    }

    @Test
    public void anUnreadablePhotoIsNamedInTheMessage() throws Exception {
        PlayerProfileActivity activity = Robolectric.buildActivity(PlayerProfileActivity.class).setup().get();
        activity.loadImage(Uri.fromFile(new File(activity.getCacheDir(), "missing.png")));
        settle();
        assertNull(activity.photoBytes);
        assertEquals(activity.getString(R.string.lb_photo_invalid), activity.messageView.getText().toString());
    }
}
