/*
 * Click listener for a yearly choice: mode 0 turns it on and any other mode turns it off. Each
 * click sets the shared flag, saves loan_yearly, then runs the first action and then the owner's
 * change callback.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

public final class YearlyToggleListener implements View.OnClickListener {
    public final byte mode;
    public final boolean[] flags;
    public final Runnable[] actions;
    public final LoanSettings owner;

    public YearlyToggleListener(LoanSettings loanSettings, boolean[] zArr, Runnable[] runnableArr, byte b) {
        this.mode = b;
        this.owner = loanSettings;
        this.flags = zArr;
        this.actions = runnableArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        Runnable[] runnableArr = this.actions;
        boolean[] zArr = this.flags;
        LoanSettings loanSettings = this.owner;
        switch (b) {
            case 0:
                // The flag and the preference are written before the callbacks run, so both
                // already hold the new value when the callbacks execute.
                zArr[0] = true;
                PrefKeys.putBoolean((SharedPreferences) loanSettings.preferences, "loan_yearly", true);
                runnableArr[0].run();
                ((Runnable) loanSettings.onChange).run();
                break;
            // Every other mode clears the flag and stores false, then runs the same two callbacks.
            default:
                zArr[0] = false;
                PrefKeys.putBoolean((SharedPreferences) loanSettings.preferences, "loan_yearly", false);
                runnableArr[0].run();
                ((Runnable) loanSettings.onChange).run();
                break;
        }
    }
}
