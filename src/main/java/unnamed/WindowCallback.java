/*
 * perform() runs one piece of work on target, chosen by kind. Kind 13 casts target to
 * LauncherSettingsActivity and sets its flag. Kind 15 calls onComplete when target is not null,
 * and any other kind does nothing.
 */
package unnamed;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;

/**
 * Work run once a picked grid size is saved, by kind. 13: the settings screen's desktop grid
 * changed, so the home screen is told to rebuild its grid on return.
 */
public final class WindowCallback implements ItemAction {
    public final Object target;
    public final byte kind;

    public WindowCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void perform() {
        switch (kind) {
            // target must be a LauncherSettingsActivity here, or the cast throws.
            case 13:
                ((LauncherSettingsActivity) target).isDesktopGridChanged = true;
                return;
            case 15:
                // MainActivity.placeWidget's caller, told once the widget's row is saved.
                if (target != null) {
                    ((CompletionListener) target).onComplete();
                }
                return;
            default:
                return;
        }
    }
}
