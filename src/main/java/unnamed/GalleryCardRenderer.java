/*
 * A Callable that loads a drawable resource through the picker's activity and redraws it into a
 * bitmap no larger than the cap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.Callable;

/** Renders a widget's art for a gallery card of the widget picker, at most 480px on its long side. */
public final class GalleryCardRenderer implements Callable<Drawable> {

    public final int resId;
    public final WidgetPickerDialog picker;

    public GalleryCardRenderer(int resId, WidgetPickerDialog picker) {
        this.resId = resId;
        this.picker = picker;
    }

    @Override
    public Drawable call() {
        Drawable art = picker.mainActivity.getDrawable(resId);
        // A missing resource gives null.
        if (art == null) return null;
        int w = art.getIntrinsicWidth();
        int h = art.getIntrinsicHeight();
        // Art with no intrinsic size, such as a plain color, is returned as it is, without
        // scaling.
        if (w <= 0 || h <= 0) return art;
        // The scale only shrinks: 960×640 gives 0.5 and a 480×320 bitmap, while art already within
        // 480 stays at 1.
        float scale = Math.min(1f, 480f / Math.max(w, h));
        // Each side is at least 1 px, because very thin art could otherwise round to 0, which
        // createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)),
                Bitmap.Config.ARGB_8888);
        art.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        art.draw(new Canvas(bitmap));
        return new BitmapDrawable(picker.mainActivity.getResources(), bitmap);
    }
}
