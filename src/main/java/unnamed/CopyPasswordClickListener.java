/*
 * Click listener with two actions chosen by type. Type 0 refreshes the PasswordView. Any other
 * value copies the static PasswordView.password to the clipboard, using the
 * R.string.tool_passwords text as the clip label.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

@SuppressWarnings("all")
public final class CopyPasswordClickListener implements View.OnClickListener
{
    public final byte type;
    
    public final PasswordView passwordView;
    
    public CopyPasswordClickListener(final PasswordView passwordView, final byte type) {
        super();
        this.type = type;
        this.passwordView = passwordView;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                final Context context = this.passwordView.getContext();
                final ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService("clipboard");
                // Nothing is copied when the clipboard service is unavailable or no password is
                // set.
                if (clipboardManager != null && PasswordView.password != null) {
                    final ClipData primaryClip = ClipData.newPlainText((CharSequence)context.getString(R.string.tool_passwords), (CharSequence)PasswordView.password);
                    // On API 33 and above, the clip description is marked sensitive through the
                    // platform's IS_SENSITIVE extra, so the system can hide the copied text in its
                    // clipboard preview.
                    if (Build.VERSION.SDK_INT >= 33) {
                        final PersistableBundle extras = new PersistableBundle();
                        extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
                        primaryClip.getDescription().setExtras(extras);
                    }
                    clipboardManager.setPrimaryClip(primaryClip);
                    // From API 33 the system shows its own confirmation after a copy, so the toast
                    // is shown only on older versions. This keeps the user from seeing two
                    // confirmations.
                    if (Build.VERSION.SDK_INT < 33) {
                        Toast.makeText(context, R.string.ap_passwords_copied, 0).show();
                    }
                }
                return;
            }
            case 0: {
                this.passwordView.refresh();
                return;
            }
        }
    }
}
