/*
 * Handles the wallpaper gallery's buttons by kind. Kind 0 acts as a system back press through the
 * activity's dispatcher, so registered back callbacks run before the activity would close. Every
 * other kind opens ThemesActivity with the tab_pos extra set to 2, and the gallery stays beneath
 * it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calroro.maclauncher.activity.ThemesActivity;
import com.calroro.maclauncher.background.WallpapersActivity;

/** The wallpaper gallery's buttons, by kind: 0 back; 1 More apps opens the market's Apps tab. */
public final class ClickListener3 implements View.OnClickListener {
    public final WallpapersActivity activity;
    public final byte kind;

    public ClickListener3(WallpapersActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        Intent intent = new Intent(activity, ThemesActivity.class);
        intent.putExtra("tab_pos", 2);
        activity.startActivity(intent);
    }
}
