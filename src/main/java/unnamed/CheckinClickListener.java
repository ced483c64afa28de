/*
 * Handles the two buttons of the daily check-in screen by kind: 0 goes back through the back
 * dispatcher, any other kind claims the day. A claim writes all four preferences in one apply,
 * then clears canClaim and refreshes the screen.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.calroro.maclauncher.activity.DailyCheckinActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The daily check-in's buttons, by kind: 0 back; 1 Claim: today is stored as the last claimed
 * day with the streak reached (last_checkin_claim_midnight, last_checkin_claim_day), today's free
 * theme unlock is granted (checkin_theme_unlock_midnight, not used yet), and the screen shows the
 * day as claimed.
 */
public final class CheckinClickListener implements View.OnClickListener {
    public final DailyCheckinActivity activity;
    public final byte kind;

    public CheckinClickListener(DailyCheckinActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        // Guards against a second claim; the flag is cleared right after saving.
        if (!activity.canClaim) return;
        // All values go through one editor and are applied together, so the day, streak and unlock
        // are stored as a set.
        PreferenceHelper.getPreferences(activity.getApplicationContext()).edit()
                .putLong("last_checkin_claim_midnight", activity.todayMidnight)
                .putInt("last_checkin_claim_day", activity.streakDays)
                .putLong("checkin_theme_unlock_midnight", activity.todayMidnight)
                .putBoolean("checkin_theme_unlock_used", false)
                .apply();
        activity.canClaim = false;
        activity.updateViews();
        // The message is filled with the streak times five; for example a 3-day streak passes 15.
        Toast.makeText(activity, activity.getString(R.string.discount_reward_text, activity.streakDays * 5), Toast.LENGTH_SHORT).show();
    }
}
