/*
 * NumberPicker formatter that zero-pads values to at least two digits in the default locale, so 5
 * shows as 05 and 123 stays 123; every mode branch formats identically.
 */
package unnamed;

import android.widget.NumberPicker;

import java.util.Locale;

public final class TwoDigitFormatter implements NumberPicker.Formatter {

    public final byte mode;

    public TwoDigitFormatter(byte mode) {
        this.mode = mode;
    }

    @Override
    public final String format(int value) {
        switch (this.mode) {
            case 0 -> {
                return String.format(Locale.getDefault(), "%02d", value);
            }
            default -> {
                return String.format(Locale.getDefault(), "%02d", value);
            }
        }
    }
}
