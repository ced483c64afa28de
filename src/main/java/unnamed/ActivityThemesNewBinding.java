/*
 * Inflates the store layout without a parent and looks up its title text and header button once,
 * so the screen can reach them through final fields instead of repeated findViewById calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.themestime.mac.ui.launcher.R;

/**
 * View binding of the store screen (layout activity_themes_new): its root, the title and the
 * header button.
 */
public final class ActivityThemesNewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final MaterialButton button;

    public ActivityThemesNewBinding(LinearLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.button = root.findViewById(R.id.button);
    }

    public static ActivityThemesNewBinding inflate(LayoutInflater inflater) {
        // With null as parent and attachToRoot false, inflate returns the layout's own root view,
        // which must be a LinearLayout for the cast to succeed.
        return new ActivityThemesNewBinding((LinearLayout) inflater.inflate(R.layout.activity_themes_new, null, false));
    }
}
