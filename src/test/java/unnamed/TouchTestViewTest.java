package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The touch test: it is done only once every cell of the grid has been touched, and only once. */
@RunWith(RobolectricTestRunner.class)
public class TouchTestViewTest {
    @Test
    public void doneOnceEveryCellIsTouched() {
        int[] done = {0};
        TouchTestView view = new TouchTestView(RuntimeEnvironment.getApplication(), () -> done[0]++);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 1000);
        for (int cell = 0; cell < TouchTestView.COLUMNS * TouchTestView.ROWS; cell++) {
            // Touching a cell twice counts once; the last cell has not been touched yet.
            if (cell == TouchTestView.COLUMNS * TouchTestView.ROWS - 1) {
                touch(view, 50, 50);
                assertEquals(0, done[0]);
            }
            touch(view, (cell % TouchTestView.COLUMNS) * 100 + 50, (cell / TouchTestView.COLUMNS) * 100 + 50);
        }
        assertEquals(1, done[0]);
        touch(view, 550, 950);
        assertEquals(1, done[0]);
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
