/*
 * Carries the picked picture, its activity and an optional wallpaper-screen handler into a
 * target-choice dialog. show builds the dialog with a themed context and passes this holder to
 * DialogClickListener2 kind 3.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.themestime.mac.ui.launcher.R;

/**
 * Kind 9: a picture the user picked from the gallery or took with the camera for the desktop
 * background. The dialog asks where it goes (home screen, lock screen, both); the choice is made in
 * DialogClickListener2 kind 3, which saves it as the launcher's wallpaper for the home screen and
 * sets it on the device. detailListener is the wallpaper screen's handler when it opened the choice
 * itself, null from the home screen.
 */
public final class WidgetHolder2 {
    public final Activity activity;
    public final Bitmap bitmap;
    public final Object detailListener;
    public final byte kind;

    public WidgetHolder2(Activity activity, Bitmap bitmap, Object detailListener, byte kind) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.detailListener = detailListener;
        this.kind = kind;
    }

    public final void show() {
        // A dialog shown on a finishing or destroyed activity has no live window to attach to, so
        // the choice is silently skipped.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        // ThemedContext applies the AlertDialogCustom style, and each row of wallpaper_targets
        // becomes one choice.
        new AlertDialog.Builder(new ThemedContext(this.activity, R.style.AlertDialogCustom))
                .setTitle(R.string.set_as_wallpaper)
                .setItems(R.array.wallpaper_targets, new DialogClickListener2(this, (byte) 3))
                .show();
    }
}
