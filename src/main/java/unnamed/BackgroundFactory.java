/*
 * Returns either a bare tinted rounded rectangle, or a layer drawable with the rounded backdrop
 * beneath the tint. Both share the same corner radius.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * The rounded glass panel behind an open folder (DeferredTask type 6), width by height with
 * corners of radius px: the backdrop picture when there is one, under a tint for the theme (1
 * light, 2 dark) or the given colour, with a thin light rim.
 */
public final class BackgroundFactory {
    private BackgroundFactory() {
    }

    public static Drawable create(Context context, Bitmap backdrop, int width, int height, float radius, int theme, Integer color) {
        GradientDrawable tint = new GradientDrawable();
        tint.setCornerRadius(radius);
        // An explicit colour overrides the theme, and any theme other than 2 gets the light tint.
        int fill = color != null ? color : (theme == 2 ? 0xD92C2C2E : 0xD9F7F7F9);
        tint.setColor(fill);
        float density = context.getResources().getDisplayMetrics().density;
        // The rim is at least one pixel wide: density 2.75 gives 3, and density 0.75 rounds to 1.
        tint.setStroke(Math.max(1, Math.round(density)), theme == 2 ? 0x33FFFFFF : 0x66FFFFFF);
        tint.setSize(width, height);
        if (backdrop == null) {
            return tint;
        }
        RoundedBitmapDrawable picture = RoundedBitmapDrawableFactory.create(context.getResources(), backdrop);
        picture.setCornerRadius(radius);
        // The picture comes first in the array, so it is drawn under the tint and rim.
        return new LayerDrawable(new Drawable[]{picture, tint});
    }
}
