/*
 * Builds one row per entry of TEST_NAMES, each with a name, a result label and a Test button. The
 * button's ClickDispatcher gets the row's type and result label. Every test reports through
 * showResult; tests that need the user's judgement go through ask, where yes passes and no or
 * cancel fails. startTest is the vibration test, and createDialog gives other tests a full-screen
 * surface.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The hardware test tool: a row per test (screen colours, touch, vibration, speaker, proximity)
 * with a Test button and the test's result beside it. Tests the phone cannot judge itself ask the
 * user.
 */
public final class HardwareTestPanel extends LinearLayout {
    /**
     * The index is the test type, 0 for the screen through 4 for proximity, matching
     * HardwareTestItem.
     */
    public static final int[] TEST_NAMES = {R.string.tool_hw_screen, R.string.tool_hw_touch, R.string.tool_hw_vibration, R.string.tool_hw_speaker, R.string.tool_hw_proximity};

    public HardwareTestPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 12 dp into pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
        for (int type = 0; type < TEST_NAMES.length; type++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(context);
            name.setText(TEST_NAMES[type]);
            // Width 0 with weight 1 lets the name take the remaining room, pushing the result and
            // the button to the right edge.
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            TextView result = new TextView(context);
            result.setPadding(pad, 0, pad, 0);
            row.addView(result);
            Button test = new Button(context);
            test.setText(R.string.tool_hw_test);
            // Each button gets its own item and its own row's result label, so a result never
            // lands in another row.
            test.setOnClickListener(new ClickDispatcher(new HardwareTestItem(this, type), result, (byte) 21));
            row.addView(test);
            addView(row);
        }
    }

    /** A full screen dialog a test draws in; back cancels it. */
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        return dialog;
    }

    /** The vibration test: half a second of vibration, then the user says whether it was felt. */
    public final void startTest(TextView result) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // A phone without a vibrator fails at once, without asking.
        if (vibrator == null || !vibrator.hasVibrator()) {
            showResult(result, false);
            return;
        }
        vibrator.vibrate(500L);
        // The question comes 200 ms after the 500 ms vibration ends.
        postDelayed(() -> ask(R.string.tool_hw_vibration_felt, result), 700L);
    }

    /** Asks a yes or no question about a test; the answer is the result. */
    public final void ask(int questionRes, TextView result) {
        new AlertDialog.Builder(getContext())
                .setMessage(questionRes)
                .setPositiveButton(R.string.tool_hw_yes, (dialog, which) -> showResult(result, true))
                .setNegativeButton(R.string.tool_hw_no, (dialog, which) -> showResult(result, false))
                .setOnCancelListener(dialog -> showResult(result, false))
                .show();
    }

    public final void showResult(TextView result, boolean passed) {
        result.setText(passed ? R.string.tool_hw_passed : R.string.tool_hw_failed);
        result.setTextColor(getContext().getColor(passed ? R.color.tool_hw_passed : R.color.tool_hw_failed));
    }
}
