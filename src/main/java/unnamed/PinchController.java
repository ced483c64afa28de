package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.calroro.maclauncher.FileExplorerApp;

import java.util.function.Consumer;

/**
 * The home screen's pinch (ScaleListener kind 3): scaling while fingers pinch, scaleFactor the whole
 * pinch's factor. At the end the binding stored for the gesture ("Pinch in" or "Pinch out") is read
 * off the main thread and, when one exists, handed to action on the view's thread.
 */
public final class PinchController {
    public final View view;
    public final Consumer<GestureEntity> action;
    public boolean scaling;
    public float scaleFactor = 1.0f;

    public PinchController(View view, Consumer<GestureEntity> action) {
        this.view = view;
        this.action = action;
    }

    /** A finished gesture; feedback adds a haptic tick. */
    public final void onGesture(String gestureName, boolean feedback) {
        this.scaling = false;
        if (feedback) {
            this.view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        TaskExecutor.runInBackground(() -> {
            GestureEntity binding = FileExplorerApp.getDatabase().getGestureDataDao().findByName(gestureName);
            if (binding != null) {
                this.view.post(() -> this.action.accept(binding));
            }
        });
    }
}
