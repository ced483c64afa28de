/*
 * Renders a zoomed slice of one PDF page off the main thread and publishes it through the view's
 * post. renderGeneration is checked twice. The first check, before any work, lets overtaken runs
 * skip rendering. The second, on the main thread, drops a result that arrived late. Every page
 * open and render happens while holding the renderer's lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;

/**
 * The PDF viewer's zoomed part (TaggedTaskRunnable 14): on the render thread, the region of one
 * page (in unzoomed view pixels) rendered at the zoom into a bitmap of the given size; back on the
 * main thread it becomes the view's zoomedBitmap unless a later run (a higher generation) or a new
 * document has come since.
 */
public final class PageRenderTask implements Runnable {
    public final PdfPageView view;
    public final int generation;
    public final int width;
    public final int height;
    public final PdfRenderer renderer;
    public final int page;
    public final float zoom;
    public final RectF region;
    public final float pageLeft;
    public final float pageTop;

    public PageRenderTask(PdfPageView view, int generation, int width, int height, PdfRenderer renderer, int page, float zoom, RectF region, float pageLeft, float pageTop) {
        this.view = view;
        this.generation = generation;
        this.width = width;
        this.height = height;
        this.renderer = renderer;
        this.page = page;
        this.zoom = zoom;
        this.region = region;
        this.pageLeft = pageLeft;
        this.pageTop = pageTop;
    }

    @Override
    public final void run() {
        // A run already overtaken is not rendered at all.
        if (this.generation != this.view.renderGeneration || this.width <= 0 || this.height <= 0) {
            return;
        }
        Bitmap bitmap;
        try {
            // PdfRenderer allows only one open page at a time. The lock keeps this run from
            // overlapping other code that locks the same renderer.
            synchronized (this.renderer) {
                PdfRenderer.Page pdfPage = this.renderer.openPage(this.page);
                // Page points to view pixels at the page's width, then zoomed, with the region's
                // top left corner at the bitmap's origin.
                float scale = this.view.pageWidth / pdfPage.getWidth() * this.zoom;
                Matrix transform = new Matrix();
                transform.setScale(scale, scale);
                // Example: pageLeft 0, region.left 200 and zoom 2 shift the page 400 bitmap pixels
                // left, so the region's left edge lands at x 0.
                transform.postTranslate((this.pageLeft - this.region.left) * this.zoom, (this.pageTop - this.region.top) * this.zoom);
                bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                // Parts of a PDF page may be left transparent, so the bitmap starts white and
                // those parts show as paper.
                bitmap.eraseColor(Color.WHITE);
                pdfPage.render(bitmap, null, transform, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pdfPage.close();
            }
        } catch (RuntimeException e) {
            return;
        }
        Bitmap rendered = bitmap;
        this.view.post(() -> {
            // The renderer and the zoom are compared too. A bitmap made for a document or a zoom
            // the view has since left is not shown.
            if (this.generation == this.view.renderGeneration && this.renderer == this.view.renderer && this.zoom == this.view.zoom) {
                this.view.zoomedBitmap = rendered;
                this.view.zoomedRegion = this.region;
                this.view.invalidate();
            }
        });
    }
}
