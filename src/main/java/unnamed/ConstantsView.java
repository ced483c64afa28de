/*
 * Builds a vertical list of text rows, one for each entry of VALUES paired with the localized name
 * at the same index. Each row shows name, symbol, value and unit. Each row's click listener
 * receives the PhysicalConstant built for that row.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The constants tool: a row per physical constant (CODATA values) with its symbol, value and unit;
 * a tap copies the value (ClickDispatcher 7).
 */
public final class ConstantsView extends LinearLayout {
    /** Symbol, mantissa, power of ten and unit, index for index with R.array.tl_constants_names. */
    public static final String[][] VALUES = {
            {"c", "2.99792458", "8", "m/s"},
            {"h", "6.62607015", "-34", "J·s"},
            {"G", "6.67430", "-11", "m³/(kg·s²)"},
            {"e", "1.602176634", "-19", "C"},
            {"N\u2090", "6.02214076", "23", "1/mol"},
            {"k", "1.380649", "-23", "J/K"},
            {"m\u2091", "9.1093837015", "-31", "kg"},
            {"m\u209a", "1.67262192369", "-27", "kg"},
            {"R", "8.314462618", "0", "J/(mol·K)"},
            {"g", "9.80665", "0", "m/s²"},
    };

    public ConstantsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        String[] names = context.getResources().getStringArray(R.array.tl_constants_names);
        // 12 dp is converted to pixels for the screen's density and used on all four sides of
        // every row.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
        // The loop stops at the shorter array, so a short names array drops the trailing constants
        // instead of failing.
        for (int i = 0; i < VALUES.length && i < names.length; i++) {
            String[] v = VALUES[i];
            // The power of ten is stored as text and parsed here; every entry in VALUES parses as
            // an int.
            PhysicalConstant constant = new PhysicalConstant(names[i], v[0], v[1], Integer.parseInt(v[2]), v[3]);
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            // A zero power shows the bare mantissa, so g reads "9.80665 m/s²". Any other power is
            // appended, so c reads "2.99792458 × 10^8 m/s".
            String value = constant.exponent == 0 ? constant.mantissa : constant.mantissa + " × 10^" + constant.exponent;
            row.setText(constant.name + " (" + constant.symbol + ")\n" + value + " " + constant.unit);
            row.setOnClickListener(new ClickDispatcher(this, constant, (byte) 7));
            addView(row);
        }
    }
}
