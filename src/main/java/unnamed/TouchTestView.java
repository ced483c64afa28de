package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch test: the screen is a grid of cells, each turning green once a finger has passed over
 * it; when every cell has been touched, onDone runs once.
 */
public final class TouchTestView extends View {
    public static final int COLUMNS = 6;
    public static final int ROWS = 10;
    public final boolean[] touched = new boolean[COLUMNS * ROWS];
    public final Runnable onDone;
    public final Paint paint = new Paint();
    public int left = COLUMNS * ROWS;

    public TouchTestView(Context context, Runnable onDone) {
        super(context);
        this.onDone = onDone;
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (left == 0 || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            mark(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        mark(event.getX(), event.getY());
        if (left == 0) {
            onDone.run();
        }
        return true;
    }

    public final void mark(float x, float y) {
        int column = Math.min(COLUMNS - 1, Math.max(0, (int) (x * COLUMNS / getWidth())));
        int row = Math.min(ROWS - 1, Math.max(0, (int) (y * ROWS / getHeight())));
        int cell = row * COLUMNS + column;
        if (!touched[cell]) {
            touched[cell] = true;
            left--;
            invalidate();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        for (int cell = 0; cell < touched.length; cell++) {
            float x = (cell % COLUMNS) * cellWidth;
            float y = (cell / COLUMNS) * cellHeight;
            paint.setStyle(touched[cell] ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(touched[cell] ? Color.GREEN : Color.GRAY);
            canvas.drawRect(x + 1, y + 1, x + cellWidth - 1, y + cellHeight - 1, paint);
        }
    }
}
