/*
 * Shows a dialog with two numeric PIN fields and saves the PIN under "hideAppPin" when both
 * entries agree. show builds the dialog and sends the OK press to save. savePin and showError work
 * on the fields that show stored. The optional listener runs after every successful save, so a
 * PIN-guarded setting can apply itself once a PIN exists.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import com.themestime.mac.ui.launcher.R;

/**
 * "set_pin": the dialog that sets the PIN guarding hidden and locked apps. The PIN is typed
 * twice; four or more digits that match are saved as the hide-app PIN.
 */
public final class NetworkLoader {
    public final Activity activity;
    /**
     * Holds the dialog's name; the listener constructor always passes "set_pin".
     */
    public final String tag;
    /** The dialog's fields while it shows: the PIN and its repeat (no old PIN when setting one). */
    public EditText oldPinInput, newPinInput, confirmPinInput;
    /** The fields' frames, where a field's error shows (the set/change dialog). */
    public TextInputLayout oldPinLayout, newPinLayout, confirmPinLayout;
    /** Told once a new PIN is set (not when it is changed). */
    public Runnable listener;

    public NetworkLoader(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    /** "set_pin" asked for by a PIN-guarded setting: listener applies it once the PIN is set. */
    public NetworkLoader(Activity activity, Runnable listener) {
        this(activity, "set_pin");
        this.listener = listener;
    }

    public final void show() {
        Activity activity = this.activity;
        // A finishing or destroyed activity cannot host a dialog, so nothing is shown.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        EditText pin = pinField(activity, R.string.enter_pin);
        EditText again = pinField(activity, R.string.confirm_pin);
        // Stored so that savePin can read the same fields later.
        this.newPinInput = pin;
        this.confirmPinInput = again;
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        // 20 dp converted to pixels, for example 60 px at density 3. The top gets half of it and
        // the bottom none.
        int pad = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad / 2, pad, 0);
        form.addView(pin);
        form.addView(again);
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.set_pin)
                .setView(form)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> save(pin.getText().toString(), again.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static EditText pinField(Activity activity, int hint) {
        EditText field = new EditText(activity);
        // Number input with the password variation, so the keyboard is numeric and the digits are
        // masked.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setHint(hint);
        return field;
    }

    /** The entries are missing or differ: the dialog stays open and says so. */
    public final void showError(DialogInterface dialog) {
        Toast.makeText(this.activity, R.string.pins_do_not_match, Toast.LENGTH_SHORT).show();
    }

    /** Saves the typed PIN and closes the dialog once it is kept. */
    public final void savePin(DialogInterface dialog) {
        // Needs show to have run first, because the fields are null until then.
        if (save(this.newPinInput.getText().toString(), this.confirmPinInput.getText().toString())) {
            dialog.dismiss();
        }
    }

    /** Saves the PIN when both entries match and have at least four digits; says why otherwise. */
    public final boolean save(String pin, String again) {
        // Length is checked before the digit rule, so "123" and "12ab" both get the too-short
        // message. "0123" passes, and a leading zero is kept because the PIN is stored as text.
        if (pin.length() < 4 || !pin.matches("[0-9]+")) {
            Toast.makeText(this.activity, R.string.pin_too_short, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Compared only after the format passes, so a mismatch is reported only for an acceptable
        // first entry.
        if (!pin.equals(again)) {
            Toast.makeText(this.activity, R.string.pins_do_not_match, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Written with apply, so the call returns before the preference reaches disk.
        PreferenceHelper.getPreferences(this.activity.getApplicationContext()).edit().putString("hideAppPin", pin).apply();
        Toast.makeText(this.activity, R.string.pin_saved, Toast.LENGTH_SHORT).show();
        if (this.listener != null) {
            this.listener.run();
        }
        return true;
    }
}
