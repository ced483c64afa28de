/*
 * A static helper that replaces an activity's content with the view its content block builds.
 */
package unnamed;

import androidx.activity.ComponentActivity;

/** Shows a screen's content as the activity's content view. */
public final class ComposeContent {
    private ComposeContent() {
    }

    public static void set(ComponentActivity activity, ComposableLambda content) {
        // The block must be a PickerContent, and a new view is built on each call.
        activity.setContentView(((PickerContent) content.block).createView());
    }
}
