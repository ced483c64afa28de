package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

/**
 * A PIN-guarded launcher setting (hide_apps: hidden apps shown; lock_file_manager; lock_launcher)
 * turned on or off from its toggle: the hide-app PIN is asked for with message, and only the right
 * PIN stores the choice; otherwise the toggle goes back. Run as a Runnable (once a PIN was just
 * set) it stores the choice at once.
 */
public final class PinVerifyDialog implements Runnable {
    public final Activity activity;
    public final CompoundButton toggle;
    public final String key;
    public final String message;
    public final boolean enable;

    public PinVerifyDialog(Activity activity, CompoundButton toggle, String key, String message, boolean enable) {
        this.activity = activity;
        this.toggle = toggle;
        this.key = key;
        this.message = message;
        this.enable = enable;
    }

    public final void show() {
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        EditText pin = NetworkLoader.pinField(this.activity, R.string.enter_pin);
        LinearLayout form = new LinearLayout(this.activity);
        int pad = Math.round(20 * this.activity.getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad / 2, pad, 0);
        form.addView(pin, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(new ThemedContext(this.activity, R.style.AlertDialogCustom))
                .setTitle(R.string.enter_pin)
                .setMessage(this.message)
                .setView(form)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (pin.getText().toString().equals(AdPolicy.getHideAppPin(this.activity))) {
                        run();
                    } else {
                        Toast.makeText(this.activity, R.string.wrong_pin, Toast.LENGTH_SHORT).show();
                        this.toggle.setChecked(!this.enable);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> this.toggle.setChecked(!this.enable))
                .setOnCancelListener(dialog -> this.toggle.setChecked(!this.enable))
                .show();
    }

    /** Stores the choice under the setting's preference and shows it on the toggle. */
    @Override
    public final void run() {
        String preference;
        switch (this.key) {
            case "hide_apps":
                preference = "isShowHiddenApp";
                break;
            case "lock_file_manager":
                preference = "isLockFileManager";
                break;
            default:
                preference = "isLockLauncher";
                break;
        }
        PreferenceHelper.getPreferences(this.activity.getApplicationContext()).edit().putBoolean(preference, this.enable).apply();
        this.toggle.setChecked(this.enable);
    }
}
