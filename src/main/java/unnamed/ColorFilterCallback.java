/*
 * Resolves one colour from the theme when built and hands the same filter to Lottie on every
 * frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * The colour filter a control-centre animation's layers are drawn with: the theme's primary text
 * colour, so the icons read on the tiles in light and dark mode alike.
 */
public final class ColorFilterCallback extends LottieValueCallback<ColorFilter> {
    public final ColorFilter filter;

    public ColorFilterCallback(Context context) {
        TypedValue value = new TypedValue();
        // Opaque black is used if the theme lacks the attribute.
        int color = 0xFF000000;
        if (context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            // A resource id, such as a colour state list, is read through getColor; a plain colour
            // value comes in data.
            color = value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        }
        // SRC_ATOP keeps each layer's own alpha and replaces its colour.
        this.filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public final ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
        return filter;
    }
}
