/*
 * Wraps the inflated settings root so callers reach it through one field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.themestime.mac.ui.launcher.R;

/** The view binding of the launcher settings screen (launcher_settings_layout): its root. */
public final class HomeScreenHolder {
    public final RelativeLayout root;

    public HomeScreenHolder(RelativeLayout root) {
        this.root = root;
    }

    public static HomeScreenHolder inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied; the root must be a
        // RelativeLayout or the cast throws.
        return new HomeScreenHolder((RelativeLayout) inflater.inflate(R.layout.launcher_settings_layout, null, false));
    }
}
