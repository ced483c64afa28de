/*
 * Draws a rounded outline around the selected home widget and turns drags on it into moves. A down
 * records the finger and the widget's start position. Moves past the page's touch slop dismiss the
 * widget menu once, then place the widget at start plus finger offset, kept inside the page. Up or
 * cancel saves the item only if it moved. The outline comes from the page's item bounds on every
 * draw, so refresh only has to invalidate.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.calroro.maclauncher.home.HomeScreenView;

/**
 * The frame a long-pressed widget shows while it is selected. It covers the whole page, outlines
 * the widget and takes the gesture the page forwards to it: dragging moves the widget inside the
 * page, and lifting the finger saves its new place.
 */
public final class WidgetView extends View {

    public final HomeScreenView page;
    public final DesktopItem item;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF frame = new RectF();
    /**
     * Finger position at ACTION_DOWN; every move is measured from it.
     */
    public float downX, downY;
    /**
     * Widget pixel position at ACTION_DOWN, clamped to at least 0.
     */
    public int startX, startY;
    /**
     * Set once the drag leaves the touch slop; it decides whether lifting the finger saves.
     */
    public boolean moved;

    public WidgetView(HomeScreenView page, DesktopItem item) {
        super(page.getContext());
        this.page = page;
        this.item = item;
        float d = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * d);
        framePaint.setColor(0xE6FFFFFF);
    }

    public DesktopItem getItem() {
        return item;
    }

    /** Redraws the frame at the widget's current place. */
    public final void refresh() {
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        android.graphics.Rect b = page.getItemBounds(item, d);
        frame.set(b);
        // A negative inset grows the outline 4dp beyond the widget on every side.
        frame.inset(-4 * d, -4 * d);
        canvas.drawRoundRect(frame, 12 * d, 12 * d, framePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                startX = Math.max(0, item.pixelX);
                startY = Math.max(0, item.pixelY);
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = x - downX, dy = y - downY;
                if (!moved && Math.abs(dx) < page.touchSlop && Math.abs(dy) < page.touchSlop) return true;
                if (!moved) {
                    // The widget's menu goes once the widget starts to move.
                    moved = true;
                    page.dismissMenu();
                }
                float d = getResources().getDisplayMetrics().density;
                int w = Math.round(item.widthDp * d), h = Math.round(item.heightDp * d);
                // Example: page width 1080, widthDp 200 at density 2.75 gives w = 550. startX 600
                // plus dx 100 is 700, which is capped to 1080 - 550 = 530.
                int nx = Math.max(0, Math.min(Math.round(startX + dx), page.getWidth() - w));
                int ny = Math.max(0, Math.min(Math.round(startY + dy), page.getHeight() - h));
                page.widgetHost.placeAt(item, nx, ny);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    moved = false;
                    FullScreenContentCallback.persistItem(page, item);
                    invalidate();
                }
                return true;
        }
        return false;
    }
}
