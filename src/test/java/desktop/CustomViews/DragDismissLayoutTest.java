/*
 * Exercises DragDismissLayout with synthetic touch streams. A 600 x 1000 px layout holds a 300 px
 * tall content view at its top and is pulled down at various distances and speeds. Either a
 * dismiss listener or a Shade receives the gesture.
 */
package desktop.CustomViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragDismissLayoutTest {

    /**
     * The layout is attached at a fixed 600 x 1000 and the looper idled so it has been measured
     * and laid out; the asserted travel of 1000 matches that height.
     */
    private DragDismissLayout show(Activity activity) {
        DragDismissLayout layout = new DragDismissLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        View content = new View(activity);
        layout.addView(content, new LinearLayout.LayoutParams(-1, 300));
        layout.setContent(content);
        activity.setContentView(layout, new ViewGroup.LayoutParams(600, 1000));
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /**
     * Sends a down, ten evenly spaced moves and an up, all at x = 100. For example, 100 to 160
     * over 2000 ms moves 6 px every 200 ms, a slow pull.
     */
    private void pull(View view, float fromY, float toY, long millis) {
        long t = 1000L;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + (millis * step) / 10, MotionEvent.ACTION_MOVE, 100, fromY + ((toY - fromY) * step) / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void startMenuPulledFarDownIsDismissedAndAShortPullSpringsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragDismissLayout layout = show(activity);
        int[] dismissed = {0};
        layout.setOnDragDismissListener(() -> dismissed[0]++);
        assertEquals(1000.0f, layout.getTravel(), 0.0f);

        // 60 px is too short to dismiss, and after 400 ms the spring-back has brought the
        // translation back to 0.
        pull(layout, 100, 160, 2000);
        assertEquals(0, dismissed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0.0f, layout.getTranslationY(), 0.0f);

        // The same slow speed over 400 px, 40 percent of the 1000 px travel, dismisses once.
        pull(layout, 100, 500, 2000);
        assertEquals(1, dismissed[0]);

        // With dragging off, the same pull is ignored and the count stays at 1.
        layout.setDragEnabled(false);
        pull(layout, 100, 500, 2000);
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void shadeFollowsThePullAndATapBesideTheContentClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragDismissLayout layout = show(activity);
        List<String> calls = new ArrayList<>();
        layout.setShade(new DragDismissLayout.Shade() {
            @Override
            public void begin(float rawY) {
                calls.add("begin");
            }

            @Override
            public void drag(float rawY) {
                // Only the first of a run of drag calls is recorded, so the list shows the phases
                // rather than each move.
                if (!calls.get(calls.size() - 1).equals("drag")) {
                    calls.add("drag");
                }
            }

            @Override
            public void release(float velocityY) {
                calls.add(velocityY > 0 ? "close" : "settle");
            }
        });

        // 300 px in 100 ms is a fast downward pull, so release gets a positive velocity and the
        // shade closes.
        pull(layout, 100, 400, 100);
        assertEquals("[begin, drag, close]", calls.toString());
        calls.clear();
        // A tap on the content leaves the shade alone; one below it closes the shade.
        pull(layout, 100, 100, 50);
        assertTrue(calls.isEmpty());
        // y = 800 lies below the 300 px content, so this tap closes the shade without a begin.
        pull(layout, 800, 800, 50);
        assertEquals("[close]", calls.toString());
    }
}
