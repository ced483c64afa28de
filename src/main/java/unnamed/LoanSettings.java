/*
 * Settings view that works out a loan from three numeric fields and a years/months unit choice.
 * The constructor builds the form and restores each field's saved text and the unit flag. It then
 * draws the chips and runs calculate once, so the figures match the stored entries at once. Every
 * text change saves its field and recalculates, and toggling a chip rebuilds the chips through
 * showUnits.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The loan tool: the amount, the yearly interest rate and the term, in years or in months (the
 * Years/Months chips, YearlyToggleListener 0 and 1, kept as loan_yearly), give the monthly
 * payment of an annuity loan, the total paid and the interest in it. The entries are kept in
 * preferences "app_loan"; onChange works the figures out again. An amount or term that is not a
 * positive number, or a rate that is not a number of at least 0, gives no figures.
 */
public final class LoanSettings extends HostView {
    public final SharedPreferences preferences;
    /**
     * The same calculate method as a Runnable, for callers that need something to run.
     */
    public final Runnable onChange = this::calculate;
    /** The term is in years (the chips' flag, as YearlyToggleListener sets it). */
    public final boolean[] yearly = new boolean[1];
    public final LinearLayout unitRow;
    public final EditText amount;
    public final EditText rate;
    public final EditText term;
    public final TextView payment;
    public final TextView total;
    public final TextView interest;
    public final TextView note;

    public LoanSettings(Context context) {
        super(context);
        this.preferences = context.getSharedPreferences("app_loan", Context.MODE_PRIVATE);
        // The term counts in years until the user has chosen otherwise.
        this.yearly[0] = preferences.getBoolean("loan_yearly", true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        column.setPadding(pad, pad, pad, pad);
        amount = field(column, R.string.tl_loan_amount, "amount");
        rate = field(column, R.string.tl_loan_rate, "rate");
        term = field(column, R.string.tl_loan_term, "term");
        unitRow = UiFactoryZakat.horizontalRow(context);
        column.addView(unitRow);
        LinearLayout card = ViewFactory.card(context);
        payment = ViewFactory.addValueRow(card, context.getString(R.string.tl_loan_payment));
        total = ViewFactory.addValueRow(card, context.getString(R.string.tl_loan_total));
        interest = ViewFactory.addValueRow(card, context.getString(R.string.tl_loan_interest));
        column.addView(card);
        note = ViewFactory.footnote(context, "");
        column.addView(note);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll);
        // The chips need the restored yearly flag, and calculate needs all three fields and the
        // result rows built first.
        showUnits();
        calculate();
    }

    /** A captioned decimal field whose text is kept under key; a change works the figures out again. */
    public final EditText field(LinearLayout column, int captionRes, String key) {
        // Shows "0" as its hint while the field is empty.
        EditText input = UiFactoryZakat.addInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                column, getContext().getString(captionRes), "0");
        // An empty saved string leaves the field blank, which calculate treats as no figures.
        input.setText(preferences.getString(key, ""));
        // Every edit saves the raw text under its own key and then recalculates, so the stored
        // text and the shown figures stay in step.
        UiFactoryZakat.watchText(input, text -> {
            preferences.edit().putString(key, text).apply();
            calculate();
        });
        return input;
    }

    /** The Years and Months chips, the term's unit chosen. */
    public final void showUnits() {
        Context context = getContext();
        // Cleared first because showUnits runs again after each toggle and would otherwise stack
        // duplicate chips.
        unitRow.removeAllViews();
        // Handed to both listeners, so a toggle can redraw the chips with the new selection.
        Runnable[] actions = {this::showUnits};
        unitRow.addView(UiFactoryZakat.choiceChip(context, context.getString(R.string.tl_loan_years), yearly[0],
                new YearlyToggleListener(this, yearly, actions, (byte) 0)), UiFactoryZakat.chipParams(context));
        unitRow.addView(UiFactoryZakat.choiceChip(context, context.getString(R.string.tl_loan_months), !yearly[0],
                new YearlyToggleListener(this, yearly, actions, (byte) 1)), UiFactoryZakat.chipParams(context));
    }

    public final void calculate() {
        double principal = UiFactoryZakat.parseNumber(amount.getText().toString());
        double yearlyRate = UiFactoryZakat.parseNumber(rate.getText().toString());
        double length = UiFactoryZakat.parseNumber(term.getText().toString());
        // Years convert to months before rounding: 2.5 years gives 30 months, 1.5 months rounds to
        // 2, and 0.4 months rounds to 0.
        long months = Math.round(yearly[0] ? length * 12.0 : length);
        // Written as !(x > 0.0) so a NaN fails as well; a term that rounds to 0 months is rejected
        // even though it is positive.
        if (!(principal > 0.0) || Double.isNaN(yearlyRate) || yearlyRate < 0.0 || !(length > 0.0) || months < 1) {
            payment.setText("–");
            total.setText("–");
            interest.setText("–");
            note.setText(R.string.tl_loan_enter);
            return;
        }
        // The yearly percentage becomes a monthly fraction: 6 % a year gives 0.005.
        double monthlyRate = yearlyRate / 1200.0;
        // Annuity payment; 10,000 at 6 % over 12 months gives 50 / (1 - 1.005^-12) ≈ 860.66, for a
        // total of about 10,327.97 and interest of 327.97. A zero rate takes the plain division,
        // because the formula's denominator would be 0.
        double monthly = monthlyRate == 0.0 ? principal / months
                : principal * monthlyRate / (1.0 - Math.pow(1.0 + monthlyRate, -months));
        payment.setText(UiFactoryZakat.formatMoney(preferences, monthly));
        total.setText(UiFactoryZakat.formatMoney(preferences, monthly * months));
        interest.setText(UiFactoryZakat.formatMoney(preferences, monthly * months - principal));
        // The note shows the rounded month count actually used, for example 30 for an entry of 2.5
        // years.
        note.setText(getContext().getString(R.string.tl_loan_months_count, months));
    }
}
