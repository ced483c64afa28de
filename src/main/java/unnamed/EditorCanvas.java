/*
 * Each onDraw rebuilds a colour filter from the editor's current adjustments and scales
 * sourceBitmap to fit centred, so changing an adjustment needs only a redraw. Nothing is drawn
 * while openFailed is set or there is no bitmap.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/** Draws the editor's picture fitted to the view with its adjustments applied, the vignette darkening the edges. */
public final class EditorCanvas extends View {
    public final ImageEditor editor;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint vignettePaint = new Paint();
    public boolean openFailed;

    public EditorCanvas(ImageEditor editor) {
        super(editor.getContext());
        this.editor = editor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.openFailed || this.editor.sourceBitmap == null) {
            return;
        }
        ImageEditor.Adjustments a = this.editor.adjustments;
        // Contrast scales each channel around mid-grey, because the 128·(1−c) term keeps 128
        // fixed. For example, contrast 50 gives c 1.5 and offset −64, so 128 maps to 128·1.5−64 =
        // 128. Brightness 100 adds 128.
        float contrast = 1f + a.contrast / 100f;
        float offset = a.brightness * 1.28f + 128f * (1f - contrast);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation is applied first; postConcat then applies the contrast and brightness matrix,
        // where warmth adds 0.4 per unit to red and takes the same from blue.
        matrix.setSaturation(1f + a.saturation / 100f);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset + a.warmth * 0.4f,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset - a.warmth * 0.4f,
                0, 0, 0, 1, 0}));
        this.paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Fit-inside scale: a 2000×1000 bitmap in a 1000×800 view gets min(0.5, 0.8) = 0.5 and
        // draws at 1000×500, centred from y 150 to 650.
        float scale = Math.min(getWidth() / (float) this.editor.sourceBitmap.getWidth(), getHeight() / (float) this.editor.sourceBitmap.getHeight());
        float w = this.editor.sourceBitmap.getWidth() * scale;
        float h = this.editor.sourceBitmap.getHeight() * scale;
        RectF dst = new RectF((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        canvas.drawBitmap(this.editor.sourceBitmap, null, dst, this.paint);
        if (a.vignette > 0) {
            // The vignette percent becomes the alpha of black at the edge: 50 gives 12750/100 =
            // 127, shifted into the top byte. The gradient stays clear out to half its radius,
            // which is 0.75 of the longer drawn side.
            int edge = Math.min(255, a.vignette * 255 / 100) << 24;
            this.vignettePaint.setShader(new RadialGradient(dst.centerX(), dst.centerY(), Math.max(w, h) * 0.75f,
                    new int[]{0, 0, edge}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawRect(dst, this.vignettePaint);
        }
    }
}
