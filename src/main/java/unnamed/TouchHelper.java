package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.calroro.maclauncher.home.HomeScreenView;

/**
 * The gesture side of a home page's touches; the page feeds both detectors every event before its
 * children see it. A tap on the page closes its open menu. A pinch (tapDetector) turns the page's
 * edit view on when the fingers close and off when they open; a pinch counts as multi-touch, so
 * no long press fires during it.
 */
public final class TouchHelper {

    public final WebBridgeAdapter listener;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector tapDetector;
    /** A second finger is down in this gesture. */
    public boolean multiTouch;
    /** This gesture already did its job. */
    public boolean gestureEnded;

    public TouchHelper(Activity activity, WebBridgeAdapter listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (multiTouch || gestureEnded) return false;
                HomeScreenView page = (HomeScreenView) TouchHelper.this.listener.target;
                if (page.menuController == null || page.menuController.anchor == null) return false;
                page.dismissMenu();
                return true;
            }
        });
        this.tapDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (gestureEnded) return true;
                HomeScreenView page = (HomeScreenView) TouchHelper.this.listener.target;
                float factor = detector.getScaleFactor();
                if (factor < 0.8f || factor > 1.25f) {
                    page.setEditMode(factor < 1f);
                    gestureEnded = true;
                    return true;
                }
                return false;
            }
        });
    }
}
