/*
 * Builds the panels' views in code, and every size goes through dp so padding and radii scale with
 * screen density. label is the base text view. The title, footnote, button and value-row builders
 * start from it and add text, padding, gravity or a click listener. card and widgetPanel return
 * vertical LinearLayouts with rounded GradientDrawable backgrounds for callers to fill.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The tool panels' view builders: text labels in the tool palette (tg_*), section titles, grouped
 * cards, label/value rows, footnotes and flat text buttons.
 */
public final class ViewFactory {

    public static int dp(Context context, float value) {
        // Converts density-independent pixels to whole pixels by rounding; for example 16 dp at
        // density 2.0 gives 32 px, and 12.5 dp at 1.5 gives 18.75, rounded to 19.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }

    /** A text view of the given size in sp and colour resource, bold or regular. */
    public static TextView label(Context context, float sizeSp, int colorRes, boolean bold) {
        TextView view = new TextView(context);
        // Sizes in sp also follow the user's font scale setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // Context.getColor resolves the resource against the context's theme and needs API 23 or
        // later.
        view.setTextColor(context.getColor(colorRes));
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    /** The same text view as label (TaggedTaskRunnable 17's result chips call it so). */
    public static TextView createTextView(Context context, float sizeSp, int colorRes, boolean bold) {
        return label(context, sizeSp, colorRes, bold);
    }

    /** The small bold title above a card. */
    public static TextView sectionTitle(Context context, CharSequence text) {
        // 14 sp bold in the secondary text colour, the smallest of the titled builders.
        TextView view = label(context, 14, R.color.tg_text_secondary, true);
        view.setText(text);
        // More room above than below (18 against 6 dp), so the title sits close to the card it
        // heads.
        view.setPadding(dp(context, 4), dp(context, 18), dp(context, 4), dp(context, 6));
        return view;
    }

    /** A vertical group with rounded corners on the grouped-background colour. */
    public static LinearLayout card(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // A new drawable for each card, so changing one card's background leaves the others alone.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(context, 16));
        bg.setColor(context.getColor(R.color.tg_sheet_group));
        card.setBackground(bg);
        card.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8));
        card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    /** A home widget's panel: a vertical group on translucent black, its white title first. */
    public static LinearLayout widgetPanel(Context context, int titleRes) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 12.0f);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(context, 16.0f));
        // Alpha 0xCC is 204 of 255, about 80% opaque black, so the wallpaper shows faintly
        // through.
        background.setColor(0xCC000000);
        root.setBackground(background);
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextColor(Color.WHITE);
        root.addView(title);
        return root;
    }

    /** Adds a row with the label at the start; returns the empty value view at the end. */
    public static TextView addValueRow(LinearLayout parent, CharSequence label) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(context, 40));
        TextView name = label(context, 15, R.color.tg_text_secondary, false);
        name.setText(label);
        // Width 0 with weight 1 lets the label take all the space the value leaves, which pushes
        // the value to the row's end.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView value = label(context, 15, R.color.tg_text_primary, true);
        // END rather than RIGHT, so the value stays at the far edge in right-to-left layouts too.
        value.setGravity(Gravity.END);
        row.addView(value);
        parent.addView(row);
        // The caller fills in the text later, so rows can be built before their values are known.
        return value;
    }

    /** Small secondary text under a section. */
    public static TextView footnote(Context context, CharSequence text) {
        TextView view = label(context, 12, R.color.tg_text_secondary, false);
        view.setText(text);
        view.setPadding(dp(context, 4), dp(context, 10), dp(context, 4), dp(context, 10));
        return view;
    }

    /** A flat text button in the accent colour. */
    public static TextView textButton(Context context, CharSequence text, View.OnClickListener listener) {
        TextView view = label(context, 15, R.color.tg_accent, true);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // A 40 dp minimum height keeps the touch target usable even for short text.
        view.setMinHeight(dp(context, 40));
        view.setPadding(dp(context, 12), 0, dp(context, 12), 0);
        view.setOnClickListener(listener);
        return view;
    }
}
