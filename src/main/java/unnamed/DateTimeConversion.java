/*
 * Formats one printf-style date or time argument. It rebuilds a %t or %T specifier from the flags
 * and the spec symbol, then hands the work to String.format with FormatLocale.LOCALE.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class DateTimeConversion extends PlaceholderBase {
    public final DateTimeKind spec;

    public DateTimeConversion(PrintfFlags flags, int index, DateTimeKind spec) {
        super(flags, index);
        this.spec = spec;
        StringBuilder sb = new StringBuilder("%");
        flags.appendFlags(sb);
        sb.append(flags.isUpperCase() ? 'T' : 't').append(spec.symbol);
    }

    @Override
    public final void apply(FormatSink sink, Object obj) {
        char c = this.spec.symbol;
        PrintfFlags flags = (PrintfFlags) this.options;
        StringBuilder sb = (StringBuilder) sink.out;
        // Only Date, Calendar and Long are formatted. Any other argument, including Integer and
        // null, goes to appendInvalidArgument with a lowercase %t specifier.
        if ((obj instanceof Date) || (obj instanceof Calendar) || (obj instanceof Long)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("%");
            flags.appendFlags(sb2);
            sb2.append(flags.isUpperCase() ? 'T' : 't');
            sb2.append(c);
            sb.append(String.format(FormatLocale.LOCALE, sb2.toString(), new Object[]{obj}));
            return;
        }
        FormatSink.appendInvalidArgument(sb, obj, "%t" + c);
    }
}
