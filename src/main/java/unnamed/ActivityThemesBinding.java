/*
 * Binds the market screen's layout: it inflates it and keeps the root and two child views for
 * direct use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.themestime.mac.ui.launcher.R;

/**
 * View binding of the market screen (layout activity_themes): its root, the title and the header
 * button.
 */
public final class ActivityThemesBinding {
    public final LinearLayout root;
    public final TextView title;
    public final MaterialButton button;

    public ActivityThemesBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null if the layout has no view with that id, and the field is then
        // null.
        this.title = root.findViewById(R.id.title);
        this.button = root.findViewById(R.id.button);
    }

    public static ActivityThemesBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must set the root as the
        // screen's content itself.
        return new ActivityThemesBinding((LinearLayout) inflater.inflate(R.layout.activity_themes, null, false));
    }
}
