/*
 * Registers with the activity's back dispatcher and picks what back does from the kind byte,
 * casting owner to the activity that kind implies.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * The back gesture of a screen, by kind. 17: the home screen's back (handleBackPress) closes what
 * is open over the desktop; 16: the settings screen returns its changes (deliverResult); the other kinds keep the plain back. The callback is enabled from the start: the boolean its callers pass
 * (always false) is not its enabled state, since nothing enables it later and the home screen's
 * back must reach handleBackPress.
 */
public final class SheetController extends OnBackPressedCallback {
    public final byte kind;
    /**
     * Cast by kind: 17 needs MainActivity, 16 the settings activity and the others any
     * ComponentActivity. A wrong pairing fails with a ClassCastException.
     */
    public final Object owner;
    public final boolean flag;

    public SheetController(byte kind, Object owner, boolean flag) {
        // Passing true makes the callback receive back presses from registration on.
        super(true);
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 17:
                ((MainActivity) owner).handleBackPress();
                return;
            case 16:
                // The settings screen hands its changes back and closes with its reveal.
                ((LauncherSettingsActivity) owner).deliverResult();
                return;
            // Disabling comes first because the dispatcher hands back to the latest enabled
            // callback; left enabled, the forwarded press would return here in a loop.
            default:
                // The other screens' back is the plain one: this callback steps aside and the
                // dispatcher goes on (finishing the screen).
                setEnabled(false);
                ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
