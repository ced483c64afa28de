/*
 * Runs a task against a view's settled layout, either at once or from a global layout listener
 * that removes itself on its first call.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** View helpers for work that needs finished layout. */
public final class UiHelper {

    /**
     * Runs the task now when the view is laid out with no layout pending, otherwise once, right
     * after its next layout pass.
     */
    public static void runWhenLaidOut(final View view, final Runnable task) {
        // A laid-out view with a layout request still pending may not have its new size yet, so it
        // also waits.
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            task.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before running, so the task runs once even though global layout fires on
                // every later pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                task.run();
            }
        });
    }
}
