/*
 * Runs one action of the launcher settings screen, chosen by the kind byte given at construction.
 * run either starts an activity itself or hands off to showPinDialog or showChoice. Both dialogs
 * read and write the shared preferences returned by PreferenceHelper. showChoice's listener checks
 * kind again so that only a page animation choice marks the activity as changed. The restore
 * branch reads the backup state on the thread that calls run, then posts to the main thread, where
 * restoreInProgress is cleared before anything is shown.
 */
package unnamed;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.ThemesActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The settings screen's Pro rows and its restore, by kind: 0 the lock screens (the catalogue's lock
 * screen tab), 2 set or change the PIN that guards hidden apps, 3 pick the desktop's page
 * animation, 4 pick the effect shown when an icon is removed, 5 the restore thread (checks the
 * backup, then asks to confirm on the main thread).
 */
public final class SettingsAction implements Runnable {
    /**
     * These are the values offered and stored for the page animation, in display order; the stored
     * string is matched back to its index when the dialog opens.
     */
    public static final String[] PAGE_ANIMATIONS = {"NONE", "ROTATE", "CUBE", "FADE", "FLIP", "ROLL", "ZOOM", "DEPTH"};
    /**
     * A new PIN must have exactly this length; only the length is checked, and the input type just
     * asks for a numeric keyboard.
     */
    public static final int PIN_LENGTH = 4;

    public final LauncherSettingsActivity owner;
    public final byte kind;

    public SettingsAction(LauncherSettingsActivity owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LauncherSettingsActivity activity = owner;
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, ThemesActivity.class).putExtra("tab_pos", 1));
                return;
            case 2:
                showPinDialog(activity);
                return;
            case 3:
                showChoice(activity, R.string.settings_ll_page_animation, "page_animation", "NONE", PAGE_ANIMATIONS);
                return;
            case 4:
                showChoice(activity, R.string.settings_ll_particle_effect, "particle_effect", "DISINTEGRATE", StringUtils.EFFECTS);
                return;
            default: {
                // Evaluated before posting, on the thread that calls run, so the backup check
                // stays off the main thread.
                boolean valid = activity.hasValidBackup();
                activity.runOnUiThread(() -> {
                    // Cleared first, so a later restore can start even when the screen is
                    // finishing and nothing is shown.
                    activity.restoreInProgress = false;
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (valid) {
                        new ConfirmationDialog(activity, "restore_confirmation", 0).start();
                    } else {
                        ToastUtils.makeToast(activity, R.string.no_backup_found, 1).show();
                    }
                });
                return;
            }
        }
    }

    /** A single choice stored under key; page animation and particle effect changes reach the home screen on return. */
    public final void showChoice(LauncherSettingsActivity activity, int title, String key, String fallback, String[] values) {
        String current = PreferenceHelper.getPreferences(activity.getApplicationContext()).getString(key, fallback);
        // Stays -1 when the stored value is not in the list, which leaves every item unchecked;
        // for example, a stored "CUBE" gives 2. The loop has no break, so with duplicate values
        // the last match is checked.
        int checked = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(title)
                .setSingleChoiceItems(values, checked, (dialog, which) -> {
                    PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putString(key, values[which]).apply();
                    // Only the page animation sets the activity's change flag here; with kind 4
                    // this listener just stores the value.
                    if (kind == 3) {
                        activity.isPageAnimationChanged = true;
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A four-digit PIN, stored as the hidden apps' PIN (hideAppPin); the row then offers to change it. */
    public final void showPinDialog(LauncherSettingsActivity activity) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint(R.string.enter_new_pin);
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.settings_tv_pin_hide_app)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String pin = input.getText().toString();
                    // The OK button closes the dialog even on this early return, so a wrong length
                    // is retried by reopening the row.
                    if (pin.length() != PIN_LENGTH) {
                        ToastUtils.makeToast(activity, R.string.pin_must_be_four_digits, 1).show();
                        return;
                    }
                    PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putString("hideAppPin", pin).apply();
                    // The row's text view may not be bound yet; the stored PIN does not depend on
                    // it.
                    if (activity.pinHideAppText != null) {
                        activity.pinHideAppText.setText(activity.getString(R.string.change_pin));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
