/*
 * arrange works through widgets in list order, so an earlier widget keeps its place and later ones
 * move around it. Each widget's final rectangle joins a working copy of occupied, and the caller's
 * list is not changed. Only pixelX and pixelY of moved widgets change.
 */
package unnamed;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Places a page's widgets (DesktopItems with pixel positions) so that none covers the bounds
 * already taken nor another widget: a widget that overlaps, or runs past the page, moves to the
 * first free spot found row by row in 8 dp steps; one with no free spot keeps its place.
 */
public final class IconLayout {

    public static void arrange(ArrayList widgets, ArrayList occupied, int width, int height, float density) {
        ArrayList taken = new ArrayList(occupied);
        // At density 2.75 a step is 8 × 2.75 = 22 pixels; it is never below 1, so the loops always
        // advance.
        int step = Math.max(1, Math.round(8 * density));
        for (int i = 0; i < widgets.size(); i++) {
            DesktopItem widget = (DesktopItem) widgets.get(i);
            int w = Math.round(widget.widthDp * density);
            int h = Math.round(widget.heightDp * density);
            Rect bounds = new Rect(widget.pixelX, widget.pixelY, widget.pixelX + w, widget.pixelY + h);
            if (!fits(bounds, taken, width, height)) {
                search:
                for (int y = 0; y + h <= height; y += step) {
                    for (int x = 0; x + w <= width; x += step) {
                        Rect candidate = new Rect(x, y, x + w, y + h);
                        if (fits(candidate, taken, width, height)) {
                            widget.pixelX = x;
                            widget.pixelY = y;
                            bounds = candidate;
                            break search;
                        }
                    }
                }
            }
            // A widget that found no free spot still adds its old bounds, so later widgets avoid
            // it.
            taken.add(bounds);
        }
    }

    private static boolean fits(Rect bounds, ArrayList taken, int width, int height) {
        // A width or height of 0 means that side is not checked; a negative left or top never
        // fits.
        if (bounds.left < 0 || bounds.top < 0 || (width > 0 && bounds.right > width) || (height > 0 && bounds.bottom > height)) {
            return false;
        }
        for (int i = 0; i < taken.size(); i++) {
            if (Rect.intersects(bounds, (Rect) taken.get(i))) {
                return false;
            }
        }
        return true;
    }
}
