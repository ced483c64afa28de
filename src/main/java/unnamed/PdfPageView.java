/*
 * Lays the pages out top to bottom in unzoomed view pixels (pageTops, pageAspectRatios, pageWidth)
 * and draws them through a translate-then-scale canvas. Offsets are therefore in zoomed pixels and
 * page positions in unzoomed pixels. A missing page bitmap is drawn white and requested once
 * (pendingPages) from a background HandlerThread, and the result is posted back to the main
 * thread. A change of size or document drops the bitmaps, because they were rendered for the old
 * width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;
import android.view.View;

import java.io.IOException;
import java.util.HashSet;

/**
 * The PDF viewer's pages, one under the other at the view's width less a margin, zoomed by a pinch
 * (ScaleListener 6, up to 5x) and scrolled by offsetX/offsetY in zoomed pixels. Pages are rendered
 * off the main thread on renderHandler and handed back by TaskRunnable3 kind 7; a zoomed view's
 * sharper part is rendered by TaggedTaskRunnable 14.
 */
public final class PdfPageView extends View {
    public static final float MAX_ZOOM = 5.0f;
    public PdfRenderer renderer;
    /**
     * Pages already asked for and not yet answered. It keeps onDraw, which runs every frame, from
     * posting the same page again.
     */
    public final HashSet<Integer> pendingPages = new HashSet<>();
    /**
     * Rendered page bitmaps by page index, each at the width pageWidth had when the page was
     * requested.
     */
    public final SparseArray<Bitmap> pageBitmaps = new SparseArray<>();
    public float zoom = 1.0f;
    public float offsetX;
    public float offsetY;
    public Bitmap zoomedBitmap;
    /** Where zoomedBitmap goes, in unzoomed view pixels (PageRenderTask). */
    public RectF zoomedRegion;
    public float[] pageTops = new float[0];
    public float[] pageAspectRatios = new float[0];
    public float pageWidth;
    public int renderGeneration;
    public Handler renderHandler;
    private HandlerThread renderThread;
    public final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF pageRect = new RectF();

    public PdfPageView(Context context) {
        super(context);
        // The render thread starts in the constructor, so requestPage can post even before the
        // view is attached.
        startRenderThread();
        setBackgroundColor(Color.LTGRAY);
    }

    private void startRenderThread() {
        HandlerThread thread = new HandlerThread("pdf-render");
        thread.start();
        this.renderThread = thread;
        this.renderHandler = new Handler(thread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A quit thread never answers requests that were still queued. The pending marks are
        // cleared so those pages are asked for again on the new thread.
        if (this.renderThread == null) {
            this.pendingPages.clear();
            startRenderThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.renderThread != null) {
            // quitSafely still handles messages already due, so renders in progress finish and
            // post their results; later posts are dropped.
            this.renderThread.quitSafely();
            this.renderThread = null;
        }
    }

    /**
     * Opens a PDF file for the viewer; a password-protected file throws SecurityException, a
     * broken one IOException.
     */
    public static PdfDocument open(ParcelFileDescriptor file) throws IOException {
        return new PdfDocument(new PdfRenderer(file), file);
    }

    /** The margin around and between pages, in unzoomed pixels. */
    public final float margin() {
        // 8 dp: at density 2.5 this is 20 px.
        return 8 * getResources().getDisplayMetrics().density;
    }

    public final float pageLeft() {
        return margin();
    }

    /** A new document: the page sizes read, the old pages dropped, the view back at the top. */
    public final void setRenderer(PdfRenderer renderer) {
        this.renderer = renderer;
        this.pageBitmaps.clear();
        this.pendingPages.clear();
        this.zoomedBitmap = null;
        this.zoom = 1.0f;
        this.offsetX = 0;
        this.offsetY = 0;
        // A null renderer leaves zero pages, so onDraw draws nothing and contentHeight is 0.
        int count = renderer == null ? 0 : renderer.getPageCount();
        this.pageAspectRatios = new float[count];
        // Pages are opened one after another and each is closed before the next, because a
        // PdfRenderer allows only one open page. A US Letter page of 612 by 792 points gives a
        // ratio of about 1.294.
        for (int i = 0; i < count; i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            this.pageAspectRatios[i] = page.getHeight() / (float) page.getWidth();
            page.close();
        }
        layoutPages();
        invalidate();
    }

    public final void layoutPages() {
        // At least 1 px, so the rounded bitmap width in requestPage is never 0. Width 1080 with a
        // 20 px margin gives 1040.
        this.pageWidth = Math.max(1, getWidth() - 2 * margin());
        this.pageTops = new float[this.pageAspectRatios.length];
        float top = margin();
        for (int i = 0; i < this.pageTops.length; i++) {
            this.pageTops[i] = top;
            // Continuing the example, a 1.294 page is about 1346 px tall, so the next page's top
            // is 20 + 1346 + 20 = 1386.
            top += this.pageAspectRatios[i] * this.pageWidth + margin();
        }
    }

    public final float contentHeight() {
        int last = this.pageTops.length - 1;
        // The bottom of the last page plus one margin, in unzoomed pixels; it is 0 when there are
        // no pages.
        return last < 0 ? 0 : this.pageTops[last] + this.pageAspectRatios[last] * this.pageWidth + margin();
    }

    /** The page under the middle of the view. */
    public final int currentPage() {
        // The middle of the screen is turned back into unzoomed content pixels so that it can be
        // compared with pageTops.
        float middle = (this.offsetY + getHeight() / 2f) / this.zoom;
        int page = 0;
        for (int i = 0; i < this.pageTops.length; i++) {
            // pageTops rises with i, so this keeps the last page whose top is above the middle. A
            // gap between pages counts as the page above it, and no pages gives 0.
            if (this.pageTops[i] <= middle) {
                page = i;
            }
        }
        return page;
    }

    /** Zooms about the focus point, which stays where it is on screen. */
    public final void zoomTo(float newZoom, float focusX, float focusY) {
        // The zoom is held between 1 and MAX_ZOOM. The ratio uses the clamped value, so a pinch
        // past the limits moves nothing.
        float clamped = Math.max(1.0f, Math.min(MAX_ZOOM, newZoom));
        float ratio = clamped / this.zoom;
        // The content under the focus stays put. From zoom 1 to 2 with focus x 100 and offset 0,
        // offsetX becomes 100; that content point is now at 200 zoomed, which is 100 on screen,
        // where it was before.
        this.offsetX = (this.offsetX + focusX) * ratio - focusX;
        this.offsetY = (this.offsetY + focusY) * ratio - focusY;
        this.zoom = clamped;
        // The sharper region was rendered for the old zoom, so it is dropped instead of being
        // drawn at the wrong scale.
        this.zoomedBitmap = null;
        // A zero move clamps the new offsets to the content and redraws.
        scrollBy(0, 0);
    }

    /** Moves by the given zoomed pixels, kept inside the pages. */
    @Override
    public final void scrollBy(int dx, int dy) {
        // The View's own scroll position is not used; only offsetX and offsetY move. At zoom 1,
        // maxX is 0, so there is no horizontal scrolling.
        float maxX = Math.max(0, getWidth() * this.zoom - getWidth());
        // When the zoomed content is shorter than the view, maxY is 0 and the pages stay at the
        // top.
        float maxY = Math.max(0, contentHeight() * this.zoom - getHeight());
        this.offsetX = Math.max(0, Math.min(maxX, this.offsetX + dx));
        this.offsetY = Math.max(0, Math.min(maxY, this.offsetY + dy));
        invalidate();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPages();
        // The bitmaps were sized for the old width and would be stretched, so they are dropped and
        // re-requested by the next draw.
        this.pageBitmaps.clear();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.renderer == null) {
            return;
        }
        canvas.save();
        // Translating before scaling keeps the offsets in screen (zoomed) pixels, while everything
        // drawn afterwards is in unzoomed page pixels.
        canvas.translate(-this.offsetX, -this.offsetY);
        canvas.scale(this.zoom, this.zoom);
        float visibleTop = this.offsetY / this.zoom;
        float visibleBottom = (this.offsetY + getHeight()) / this.zoom;
        for (int i = 0; i < this.pageTops.length; i++) {
            float top = this.pageTops[i];
            float bottom = top + this.pageAspectRatios[i] * this.pageWidth;
            // Pages entirely above or below the visible band are neither drawn nor requested, so
            // only pages on screen are ever rendered.
            if (bottom < visibleTop || top > visibleBottom) {
                continue;
            }
            this.pageRect.set(pageLeft(), top, pageLeft() + this.pageWidth, bottom);
            Bitmap bitmap = this.pageBitmaps.get(i);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, this.pageRect, this.pagePaint);
            } else {
                // A white placeholder fills the page's place until its bitmap arrives.
                this.pagePaint.setColor(Color.WHITE);
                canvas.drawRect(this.pageRect, this.pagePaint);
                requestPage(i);
            }
        }
        // The sharper zoomed part over the pages it covers.
        if (this.zoomedBitmap != null && this.zoomedRegion != null) {
            canvas.drawBitmap(this.zoomedBitmap, null, this.zoomedRegion, this.pagePaint);
        }
        canvas.restore();
    }

    /** Renders the page at the view's width off the main thread; TaskRunnable3 kind 7 takes it. */
    public final void requestPage(int pageIndex) {
        // add returns false for a page already pending, so each page is posted at most once until
        // its answer comes back.
        if (!this.pendingPages.add(pageIndex)) {
            return;
        }
        // The renderer and sizes are read here on the main thread. The background code then uses
        // these copies and never the fields, which a new document or size can change.
        PdfRenderer forRenderer = this.renderer;
        int width = Math.round(this.pageWidth);
        // At least 1 px, because Bitmap.createBitmap rejects a zero height.
        int height = Math.max(1, Math.round(this.pageAspectRatios[pageIndex] * this.pageWidth));
        this.renderHandler.post(() -> {
            Bitmap bitmap = null;
            try {
                // A PdfRenderer has only one page open at a time. Locking the renderer keeps this
                // render apart from other code that locks the same renderer.
                synchronized (forRenderer) {
                    PdfRenderer.Page page = forRenderer.openPage(pageIndex);
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // The page is rendered over white, because areas the PDF leaves empty would
                    // otherwise stay transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                }
            } catch (RuntimeException e) {
                // A failed render still posts, with a null bitmap, so the receiver is told about
                // the page whatever the outcome.
                bitmap = null;
            }
            post(new TaskRunnable3(this, pageIndex, bitmap, forRenderer, (byte) 7));
        });
    }
}
