/*
 * Draws every element as a square cell, placed by ElementData.columnOf and rowOf, sized by
 * cellSize and shifted by offsetX and offsetY. onSizeChanged picks a base cell that fits the whole
 * table at scale 1. scaleTo and the drag handler change the scale or the offsets, and both end in
 * clampOffsets. onTouchEvent feeds the scale detector first and the gesture detector only when no
 * pinch is running, so a pinch never also pans. Hit testing and drawing share the one reusable
 * RectF that cellOf fills.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The periodic table tool's table: 18 columns with the lanthanide and actinide rows below, each
 * cell in its category's colour. A pinch zooms it (ScaleListener's default kind calls scaleTo),
 * a drag pans it, a tap shows the element. selected (0 for none) is outlined; while highlighted is
 * set, the cells it does not mark are faded.
 */
public final class ScaleTargetAlt extends View {
    /** The table is 0.55 cell of margin, 18 columns and 0.55 cell of margin wide, 9.5 rows high. */
    public static final float COLUMNS = 19.1f;
    /**
     * The actinide row starts at 8.5 and is one cell tall, so the table ends 9.5 cells down.
     */
    public static final float ROWS = 9.5f;

    public final PresetAdapter panel;
    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;
    /** A cell's side at the current scale; 0 until the view has a size. */
    public float cellSize;
    public int selected;
    public boolean[] highlighted;
    /**
     * This is the cell side at scale 1: the largest side that fits COLUMNS across and ROWS down
     * the view.
     */
    private float baseCell;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * cellOf fills and returns this same instance, so a caller must finish with the result before
     * the next cellOf call.
     */
    private final RectF cell = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ScaleTargetAlt(Context context, PresetAdapter panel) {
        super(context);
        this.panel = panel;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, (byte) 7));
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to deliver scrolls and taps for
                // the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so subtracting it
                // moves the table with the finger.
                offsetX -= distanceX;
                offsetY -= distanceY;
                clampOffsets();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int number = numberAt(e.getX(), e.getY());
                // A result of 0 means the tap fell between cells or outside the table.
                if (number > 0) {
                    ScaleTargetAlt.this.panel.showElement(number);
                }
                return true;
            }
        });
    }

    /** The row of element number: periods 1 to 7 are rows 0 to 6, lanthanides 7.5, actinides 8.5. */
    public static float rowOf(int number) {
        // The two lower rows are tested first, because their numbers would otherwise match periods
        // 6 and 7.
        if (number >= 57 && number <= 71) return 7.5f;
        if (number >= 89 && number <= 103) return 8.5f;
        // Each bound is the last element of a period (2, 10, 18, 36, 54, 86). Any remaining number
        // is period 7.
        if (number <= 2) return 0;
        if (number <= 10) return 1;
        if (number <= 18) return 2;
        if (number <= 36) return 3;
        if (number <= 54) return 4;
        if (number <= 86) return 5;
        return 6;
    }

    /** Zooms to newScale (kept within 1 to 4) about the focus point, which stays where it is. */
    public final void scaleTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(1.0f, Math.min(4.0f, newScale));
        // For example, going from scale 1 to 2 about focusX 100 with offsetX 0 gives factor 2 and
        // offsetX = 100 − 100·2 = −100. The content point that was at x 100 stays at x 100.
        float factor = newScale / this.scale;
        this.offsetX = focusX - (focusX - this.offsetX) * factor;
        this.offsetY = focusY - (focusY - this.offsetY) * factor;
        this.scale = newScale;
        // The cell side is derived from baseCell and never scaled cumulatively, so rounding error
        // does not build up across pinches.
        this.cellSize = this.baseCell * newScale;
        clampOffsets();
        invalidate();
    }

    /** A table smaller than the view is centred; a larger one cannot be dragged past its edges. */
    public final void clampOffsets() {
        float width = COLUMNS * this.cellSize;
        float height = ROWS * this.cellSize;
        // For example, in a view 1000 wide with cellSize 40, the table is 764 wide, so it is
        // centred with offsetX 118. With cellSize 100 it is 1910 wide, so offsetX is kept between
        // −910 and 0.
        this.offsetX = width <= getWidth() ? (getWidth() - width) / 2.0f : Math.max(getWidth() - width, Math.min(0.0f, this.offsetX));
        this.offsetY = height <= getHeight() ? (getHeight() - height) / 2.0f : Math.max(getHeight() - height, Math.min(0.0f, this.offsetY));
    }

    /** The element whose cell holds the point, or 0. */
    public final int numberAt(float x, float y) {
        // This is a linear search from number 1. Because cells do not overlap, the first hit is
        // the only one.
        for (int number = 1; number < ElementData.SYMBOLS.length; number++) {
            if (cellOf(number).contains(x, y)) {
                return number;
            }
        }
        return 0;
    }

    private RectF cellOf(int number) {
        // Adding 0.55 skips the left margin that COLUMNS includes.
        float left = this.offsetX + (ElementData.columnOf(number) + 0.55f) * this.cellSize;
        float top = this.offsetY + rowOf(number) * this.cellSize;
        this.cell.set(left, top, left + this.cellSize, top + this.cellSize);
        return this.cell;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 1910 by 600 view gives 1910/19.1 = 100 and 600/9.5 ≈ 63.2, so the height
        // limits the cell to about 63.2.
        this.baseCell = Math.min(w / COLUMNS, h / ROWS);
        // Keeps the current zoom across a resize instead of resetting it to 1.
        this.cellSize = this.baseCell * this.scale;
        clampOffsets();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        if (!this.scaleDetector.isInProgress()) {
            this.gestureDetector.onTouchEvent(event);
        }
        // Always returns true so that both detectors keep receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is nothing to draw until onSizeChanged has given the cells a size.
        if (this.cellSize <= 0.0f) {
            return;
        }
        // Each cell is inset by 4% of its side to leave gaps; the same gap also sets the corner
        // radius and outline width.
        float gap = this.cellSize * 0.04f;
        for (int number = 1; number < ElementData.SYMBOLS.length; number++) {
            RectF rect = cellOf(number);
            rect.inset(gap, gap);
            // highlighted is indexed by element number, so it needs at least SYMBOLS.length
            // entries.
            boolean faded = this.highlighted != null && !this.highlighted[number];
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(ElementData.categoryColors[ElementData.categoryOf(number)]);
            // setColor also sets the alpha, so the fade has to come after it. The text colour set
            // below is opaque again.
            this.paint.setAlpha(faded ? 70 : 255);
            canvas.drawRoundRect(rect, gap * 2, gap * 2, this.paint);
            if (number == this.selected) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(gap * 2);
                this.paint.setColor(Color.BLACK);
                canvas.drawRoundRect(rect, gap * 2, gap * 2, this.paint);
                // The style is reset to FILL so the selection outline's stroke style does not
                // carry over to the text.
                this.paint.setStyle(Paint.Style.FILL);
            }
            this.paint.setColor(faded ? Color.GRAY : Color.BLACK);
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.paint.setTextSize(this.cellSize * 0.4f);
            // Text is drawn from its baseline, so the symbol is pushed 0.2 cell below the cell's
            // centre to look centred.
            canvas.drawText(ElementData.SYMBOLS[number], rect.centerX(), rect.centerY() + this.cellSize * 0.2f, this.paint);
            this.paint.setTextAlign(Paint.Align.LEFT);
            this.paint.setTextSize(this.cellSize * 0.2f);
            // The atomic number is drawn small in the cell's top-left corner.
            canvas.drawText(String.valueOf(number), rect.left + gap, rect.top + this.cellSize * 0.2f, this.paint);
        }
    }
}
