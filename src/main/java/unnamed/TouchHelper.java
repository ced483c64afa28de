package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.calroro.maclauncher.home.HomeScreenView;

/**
 * The gesture side of a home page's touches; the page feeds both detectors every event before its
 * children see it. A tap on the page closes its open menu. The gestures the user binds in the
 * gesture settings run their binding's action (BackgroundTask 28): a swipe down or up (a fling
 * more vertical than horizontal), a double tap, and a pinch in or out (tapDetector through
 * ScaleListener 3). A pinch counts as multi-touch, so no long press, swipe or tap fires during it.
 */
public final class TouchHelper {

    public final WebBridgeAdapter listener;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector tapDetector;
    /** Reads a finished gesture's binding and runs its action. */
    public final PinchController gestures;
    /** A second finger is down in this gesture. */
    public boolean multiTouch;
    /** This gesture already did its job. */
    public boolean gestureEnded;

    public TouchHelper(Activity activity, WebBridgeAdapter listener) {
        this.listener = listener;
        // The binding's Info is the only id it carries for a shortcut action.
        this.gestures = new PinchController((HomeScreenView) listener.target,
                binding -> new BackgroundTask((byte) 28, new LaunchContext(activity, binding.info), binding, false).run());
        ViewConfiguration configuration = ViewConfiguration.get(activity);
        int minFling = configuration.getScaledMinimumFlingVelocity();
        int slop = configuration.getScaledTouchSlop();
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (multiTouch || gestureEnded) return false;
                HomeScreenView page = (HomeScreenView) TouchHelper.this.listener.target;
                if (page.menuController == null || page.menuController.anchor == null) return false;
                page.dismissMenu();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (multiTouch || gestureEnded) return false;
                gestureEnded = true;
                gestures.onGesture("Double tap", true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (multiTouch || gestureEnded || down == null) return false;
                float dx = up.getX() - down.getX();
                float dy = up.getY() - down.getY();
                // Sideways flings turn the pages.
                if (Math.abs(dy) <= Math.abs(dx) || Math.abs(dy) < slop || Math.abs(velocityY) < minFling) return false;
                gestureEnded = true;
                gestures.onGesture(dy > 0 ? "Swipe down" : "Swipe up", true);
                return true;
            }
        });
        this.tapDetector = new ScaleGestureDetector(activity, new ScaleListener(gestures, (byte) 3));
    }
}
