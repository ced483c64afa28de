/*
 * Checks that the frosted views draw a blurred copy of the screen under their background instead
 * of an opaque fill. Each test fills a bare activity with a red FrameLayout, adds a 200 x 200
 * view, idles the main looper so it is laid out, then draws the view into a bitmap and samples the
 * colour at its centre.
 */
package com.calroro.maclauncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BlurUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrostedViewsTest {

    private FrameLayout redScreen(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.RED);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    private int centrePixel(View view) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void frostLayoutShowsTheBlurredScreenThroughItsBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = redScreen(activity);
        MacFrostLayout frost = new MacFrostLayout(activity);
        GradientDrawable white = new GradientDrawable();
        white.setColor(Color.WHITE);
        frost.setBackground(white);
        // Kept invisible while the blur is captured, so the capture holds only the red screen and
        // not the white view itself.
        frost.setVisibility(View.INVISIBLE);
        root.addView(frost, new FrameLayout.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();

        frost.setFrost(BlurUtils.captureBlur(activity));
        frost.setVisibility(View.VISIBLE);

        // Once frost is set, the opaque white background becomes white at alpha 140 out of 255.
        assertEquals(Color.argb(140, 255, 255, 255),
                ((GradientDrawable) frost.getBackground()).getColor().getDefaultColor());
        // White at 140/255 over blurred red: red stays 255 and green is 255 x 140 / 255 = 140,
        // inside the 120 to 160 window.
        int pixel = centrePixel(frost);
        assertEquals(255, Color.red(pixel));
        assertTrue("green " + Color.green(pixel), Color.green(pixel) > 120 && Color.green(pixel) < 160);
    }

    @Test
    public void menuCardTintsTheScreenBehindIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = redScreen(activity);
        MacMenuCard card = new MacMenuCard(activity);
        root.addView(card, new FrameLayout.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();

        // The card sets up its frost on its own once laid out, with no setFrost call from the
        // test.
        assertNotNull(card.frost);
        int pixel = centrePixel(card);
        assertTrue("red " + Color.red(pixel), Color.red(pixel) > 230);
        // Red stays near full while green lands between 150 and 190, a light tint over the red
        // behind the card.
        assertTrue("green " + Color.green(pixel), Color.green(pixel) > 150 && Color.green(pixel) < 190);
    }
}
