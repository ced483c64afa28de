/*
 * getIconColor loads the app icon, draws it into a small bitmap, averages the colour of its opaque
 * pixels and formats the result as hex. It falls back to the constant whenever there is no icon or
 * no opaque pixel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import desktop.Entity.ViewItem;

/** The colour an item shows behind its name and badges: the average of its app icon's visible pixels. */
public final class IconColorUtils {
    /** The fallback colour (the taskbar's default grey) when the item has no app icon. */
    public static final String DEFAULT_COLOR = "#343434";

    /** The item's colour as "#RRGGBB". */
    public static String getIconColor(Context context, ViewItem item) {
        Drawable icon = null;
        if (item.pkg != null && !item.pkg.isEmpty()) {
            try {
                // Any lookup failure, such as an uninstalled package, gives the default colour.
                icon = context.getPackageManager().getApplicationIcon(item.pkg);
            } catch (Exception e) {
                icon = null;
            }
        }
        if (icon == null) {
            return DEFAULT_COLOR;
        }
        // Drawn at 24 by 24, so at most 576 pixels are averaged, whatever the icon's size.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 24, 24);
        icon.draw(new Canvas(bitmap));
        long red = 0, green = 0, blue = 0, count = 0;
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                int pixel = bitmap.getPixel(x, y);
                // Mostly transparent pixels (the icon's margins) do not count.
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        bitmap.recycle();
        if (count == 0) {
            return DEFAULT_COLOR;
        }
        // Integer averages, truncated: two opaque pixels with red 200 and 101 give 150, written
        // "96". Each average stays within 0 to 255, so two hex digits suffice.
        return String.format("#%02X%02X%02X", red / count, green / count, blue / count);
    }
}
