/*
 * Runs a daily check-in screen that tracks a streak of consecutive claim days. onCreate inflates
 * the layout, checks that each required view exists and stores the needed ones in binding. It goes
 * no further unless the device uses both automatic time and automatic time zone. When it does, it
 * reads the last claim midnight and the stored streak from shared preferences, derives streakDays
 * and canClaim, and calls updateViews. updateViews renders the day and discount text, the dashed
 * borders, the streak circles and the claim button from those two fields, and the back and claim
 * buttons then get CheckinClickListener instances.
 */
package com.calroro.maclauncher.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.themestime.mac.ui.launcher.R;

import java.util.Calendar;

import unnamed.BaseActivity;
import unnamed.CheckinClickListener;
import unnamed.DisplayCutoutHelper;
import unnamed.LauncherUtils;
import unnamed.PreferenceHelper;
import unnamed.RoundedBorderDrawable;
import unnamed.ServiceContainer;
import unnamed.SettingsDialogListener;
import unnamed.ThemeManager;
import unnamed.ViewFinder;

public class DailyCheckinActivity extends BaseActivity {


    /**
     * Holds the views found in onCreate: lock is the claim button, context and webView the two
     * reward boxes, pending the streak row, listener the toolbar, flag the day text and timeout
     * the discount text.
     */
    public ServiceContainer binding;
    /**
     * Default passed to Settings.Global.getInt, so a missing auto-time setting reads as 0, which
     * is not 1 and therefore counts as off.
     */
    public static final int UNSET = 0;
    /**
     * Day of the current streak, set in onCreate and read by updateViews; it stays 0 if onCreate
     * stops at the time dialog.
     */
    public int streakDays;
    /**
     * True when today's reward has not been claimed yet; it drives the claim button state and
     * whether the current day's circle is filled.
     */
    public boolean canClaim;
    /**
     * Local midnights of today and yesterday in epoch milliseconds, compared for exact equality
     * with the stored last claim midnight.
     */
    public long todayMidnight, yesterdayMidnight;


    public final void applyRoundedBackground(View view) {
        // Sizes below are in dp and are multiplied by density to get pixels; with density 2.0 the
        // stroke is 2px, the corners 24px and the dashes 10px with 8px gaps.
        float density = getResources().getDisplayMetrics().density;
        int borderColor = Color.parseColor("#9E9E9E"); // Grey color

        // Converting dp to px
        float strokeWidth = 1 * density;
        float cornerRadius = 12 * density;
        float dashWidth = 5 * density;
        float dashGap = 4 * density;

        view.setBackground(new RoundedBorderDrawable(
                borderColor,
                strokeWidth,
                dashWidth,
                dashGap,
                cornerRadius,
                8 * density
        ));

        // Render the background with a software layer
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Renders the screen only from streakDays and canClaim, so it must run after both are set and
     * after binding is filled.
     */
    public final void updateViews() {
        // 1. Update Day Number and Discount Text
        ((TextView) binding.flag).setText(getString(R.string.day_text, streakDays));
        ((TextView) binding.timeout).setText(getString(R.string.discount_reward_text, streakDays * 5));

        // 2. Apply the custom View borders/backgrounds here
        applyRoundedBackground((LinearLayout) binding.context);
        applyRoundedBackground((LinearLayout) binding.webView);

        // 3. Highlight the circles
        for (int i = 0; i < ((LinearLayout) binding.pending).getChildCount(); i++) {
            View child = ((LinearLayout) binding.pending).getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                ImageView circle = null;
                TextView text = null;

                // Get views safely
                for (int j = 0; j < group.getChildCount(); j++) {
                    View v = group.getChildAt(j);
                    if (v instanceof ImageView) circle = (ImageView) v;
                    if (v instanceof TextView) text = (TextView) v;
                }

                if (circle != null && text != null) {
                    // While today's reward can still be claimed only the days before the current one are filled;
                    // once claimed, the current day is filled as well.
                    boolean isFilled = canClaim ? (i + 1 < streakDays) : (i + 1 <= streakDays);

                    if (isFilled) {
                        circle.setImageResource(R.drawable.streak_active);
                        text.setTextColor(Color.parseColor("#E64A19"));
                        text.setTypeface(null, Typeface.BOLD);
                    } else {
                        circle.setImageResource(R.drawable.streak_disable);
                        text.setTextColor(Color.parseColor("#BBBBBB"));
                        text.setTypeface(null, Typeface.NORMAL);
                    }
                }
            }
        }

        // 4. Button State
        if (canClaim) {
            ((Button) binding.lock).setEnabled(true);
            ((Button) binding.lock).setText(R.string.claim_button_text);
            ((Button) binding.lock).setAlpha(1.0f);
        } else {
            ((Button) binding.lock).setEnabled(false);
            ((Button) binding.lock).setText(getString(R.string.claimed));
            ((Button) binding.lock).setAlpha(0.5f);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.apply(this);
        View view = getLayoutInflater().inflate(R.layout.activity_daily_checkin, null, false);
        Button claimButton = null;
        LinearLayout firstReward = null;
        LinearLayout secondReward = null;
        LinearLayout streakLayout = null;
        RelativeLayout toolbar = null;
        TextView dayText = null;
        TextView discountText = null;
        int missingId = 0;
        // Look the views up in layout order and stop at the first missing one.
        if (ViewFinder.findChildViewById(view, R.id.btn_back) == null) {
            missingId = R.id.btn_back;
        } else if ((claimButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_claim)) == null) {
            missingId = R.id.btn_claim;
        } else if (ViewFinder.findChildViewById(view, R.id.iv_main_illustration) == null) {
            missingId = R.id.iv_main_illustration;
        } else if ((firstReward = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_reward_1)) == null) {
            missingId = R.id.ll_reward_1;
        } else if ((secondReward = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_reward_2)) == null) {
            missingId = R.id.ll_reward_2;
        } else if ((streakLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_streak)) == null) {
            missingId = R.id.ll_streak;
        } else if ((toolbar = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.toolbar)) == null) {
            missingId = R.id.toolbar;
        } else if ((dayText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_day)) == null) {
            missingId = R.id.tv_day;
        } else if ((discountText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_discount_reward)) == null) {
            missingId = R.id.tv_discount_reward;
        } else if (ViewFinder.findChildViewById(view, R.id.tv_or) == null) {
            missingId = R.id.tv_or;
        }
        // missingId stays 0 only when every lookup succeeded; otherwise onCreate throws with the
        // resource name of the first missing view.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // binding must be filled before updateViews and the listener setup, which read the fields
        // assigned here.
        binding = new ServiceContainer(0);
        binding.lock = claimButton;
        binding.context = firstReward;
        binding.webView = secondReward;
        binding.pending = streakLayout;
        binding.listener = toolbar;
        binding.flag = dayText;
        binding.timeout = discountText;
        setContentView(rootLayout);

        final Window window = getWindow();
        LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content),
                getColor(R.color.light_gray_bg_color), true, true);

        // Allow the content to extend into the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DisplayCutoutHelper.setCutoutMode(window.getAttributes(), 3);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutHelper.setCutoutMode(window.getAttributes(), 1);
        }

        boolean isAutoTimeEnabled;
        try {
            // Both settings must read 1; a missing setting falls back to UNSET, and any exception
            // counts as off.
            boolean isAutoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, UNSET) == 1;
            boolean isAutoTimezone = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, UNSET) == 1;
            isAutoTimeEnabled = isAutoTime && isAutoTimezone;
        } catch (Exception e) {
            isAutoTimeEnabled = false;
        }

        // With manual time the streak is never computed: onCreate returns after showing this
        // non-cancelable dialog, so updateViews does not run and the buttons get no listeners in
        // this pass.
        if (!isAutoTimeEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                    this, R.style.AlertDialogCustom));
            builder.setTitle(getString(R.string.incorrect_device_time));
            builder.setMessage(getString(R.string.device_time_manual));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.open_settings), new SettingsDialogListener(this, (byte) 0));
            builder.setNegativeButton(getString(R.string.close), new SettingsDialogListener(this, (byte) 1));
            builder.show();
            return;
        }
        // Calendar.getInstance uses the default time zone, so both midnights are local; adding -1
        // day also rolls back across month and year boundaries.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        todayMidnight = calendar.getTimeInMillis();

        calendar.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayMidnight = calendar.getTimeInMillis();


        SharedPreferences preferences = PreferenceHelper.getPreferences(getApplicationContext());
        // A missing preferences object or key leaves 0, which matches neither midnight and so
        // starts a new streak.
        long lastClaimMidnight = 0L;
        if (preferences != null) {
            lastClaimMidnight = preferences.getLong("last_checkin_claim_midnight", 0L);
        }
        SharedPreferences streakPreferences = PreferenceHelper.getPreferences(getApplicationContext());
        // The streak count comes from the key last_checkin_claim_day and stays 0 when preferences
        // are missing.
        int currentStreak = 0;
        if (streakPreferences != null) {
            currentStreak = streakPreferences.getInt("last_checkin_claim_day", 0);
        }

        // If today was already claimed, the stored streak is shown with nothing to claim. A claim
        // from yesterday continues the streak, so 3 becomes day 4, while a streak of 7 or more
        // wraps to day 1. Any older or absent claim restarts at day 1.
        if (lastClaimMidnight == todayMidnight) {
            streakDays = currentStreak;
            canClaim = false;
        } else if (lastClaimMidnight == yesterdayMidnight) {
            streakDays = (currentStreak >= 7) ? 1 : currentStreak + 1;
            canClaim = true;
        } else {
            streakDays = 1;
            canClaim = true;
        }

        // Listeners are attached after updateViews; the back button is looked up inside the
        // toolbar, and the two CheckinClickListener instances differ only in their byte argument.
        updateViews();
        ((RelativeLayout) binding.listener).findViewById(R.id.btn_back).setOnClickListener(new CheckinClickListener(this, (byte) 0));
        ((Button) binding.lock).setOnClickListener(new CheckinClickListener(this, (byte) 1));


    }
}
