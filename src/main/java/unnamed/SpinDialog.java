/*
 * Dialog for the spin wheel whose views are looked up in onCreate. Every setter checks its view
 * for null, so calls made before the dialog is shown only store a flag or do nothing. Tapping spin
 * disables the button and shows progress before handing the request, with this dialog, to
 * AdIdProvider.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.util.function.Consumer;

/**
 * The spin wheel: a spin (while one is left) asks for its prize (AdIdProvider.updateSpinButton
 * with "spin"); the status line tells the spins left or the time to the next one, the countdown
 * shows while a cooldown runs; a lookup shows its progress or its error.
 */
public final class SpinDialog extends Dialog {
    public boolean oneSpinLeft;
    public boolean countdownVisible;
    public View.OnClickListener cancelListener;
    public Consumer<String> categoryListener;
    public Button spinButton;
    public TextView statusText;
    public TextView countdownText;
    public TextView errorText;
    public ProgressBar progress;

    public SpinDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spin_dialog);
        spinButton = findViewById(R.id.btn_spin);
        statusText = findViewById(R.id.tv_spin_status);
        countdownText = findViewById(R.id.tv_spin_countdown);
        errorText = findViewById(R.id.tv_spin_error);
        progress = findViewById(R.id.spin_progress);
        // Without a cancel listener, the close icon just dismisses the dialog.
        findViewById(R.id.iv_spin_close).setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            } else {
                dismiss();
            }
        });
        spinButton.setOnClickListener(view -> {
            // Disabling first means further taps are ignored until something enables the button
            // again.
            setSpinButtonEnabled(false);
            setLoading(true);
            AdIdProvider.updateSpinButton(this, getContext(), "spin");
        });
    }

    public final void setSpinButtonEnabled(boolean enabled) {
        if (spinButton != null) {
            spinButton.setEnabled(enabled);
            // Half opacity marks the disabled state visually.
            spinButton.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    public final void setStatusText(String text) {
        // A status reply also ends loading and hides any earlier error.
        setLoading(false);
        if (statusText != null) {
            statusText.setText(text);
        }
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
    }

    /** Shows the time left to the next spin, or hides it. */
    public final void setCountdownVisible(boolean visible) {
        countdownVisible = visible;
        if (countdownText != null) {
            countdownText.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // The text is computed once per call from the seconds left; this method does not
                // refresh it as time passes.
                countdownText.setText(AdIdProvider.formatCountdown(getContext(), AdIdProvider.secondsUntilNextSpin()));
            }
        }
    }

    public final void setLoading(boolean loading) {
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike setStatusText, this leaves the progress bar as it is.
     */
    public final void setError(String message) {
        if (errorText != null) {
            errorText.setText(message);
            errorText.setVisibility(View.VISIBLE);
        }
    }
}
