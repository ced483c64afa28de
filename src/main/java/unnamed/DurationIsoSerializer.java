/*
 * Converts a Duration to and from ISO-8601 text such as "PT1H30M". serialize writes a sign, then
 * the hours, minutes and seconds of the magnitude, leaving out zero parts. deserialize parses the
 * text and wraps parse failures with the offending string.
 */
package unnamed;

public final class DurationIsoSerializer implements KSerializer
{
    public static final DurationIsoSerializer INSTANCE;
    
    public static final PrimitiveDescriptor DESCRIPTOR;
    
    static {
        INSTANCE = new DurationIsoSerializer();
        // The descriptor uses the kotlin.time.Duration name and TEXT kind, so formats see the
        // value as a plain string.
        DESCRIPTOR = new PrimitiveDescriptor("kotlin.time.Duration", PrimitiveKind.TEXT);
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final String text = decoder.decodeString();
        long rawValue;
        try {
            rawValue = DurationParser.parseIsoString(text);
            // The invalid sentinel raises IllegalStateException, which the catch below does not
            // wrap; only IllegalArgumentException from parsing is rethrown with the input text.
            if (rawValue == Duration.INVALID_RAW_VALUE) {
                throw new IllegalStateException("invariant failed");
            }
        }
        catch (IllegalArgumentException ex) {
            throw new IllegalArgumentException("Invalid ISO duration string format: '" + text + "'.", ex);
        }
        return new Duration(rawValue);
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object obj) {
        final long rawValue = ((Duration)obj).rawValue;
        final StringBuilder sb = new StringBuilder();
        // The sign is written once up front; all parts below use the absolute value.
        if (rawValue < 0L) {
            sb.append('-');
        }
        sb.append("PT");
        long negate;
        if (rawValue < 0L) {
            negate = Duration.negate(rawValue);
        }
        else {
            negate = rawValue;
        }
        final long part = Duration.getPart(negate, DurationUnit.HOURS);
        int minutes;
        if (Duration.isInfinite(negate)) {
            minutes = 0;
        }
        else {
            minutes = (int)(Duration.getPart(negate, DurationUnit.MINUTES) % 60L);
        }
        int seconds;
        if (Duration.isInfinite(negate)) {
            seconds = 0;
        }
        else {
            seconds = (int)(Duration.getPart(negate, DurationUnit.SECONDS) % 60L);
        }
        final int nanoseconds = Duration.getNanosecondsComponent(negate);
        long longValue = part;
        // An infinite duration writes a fixed hour count of 9999999999999, and its minutes and
        // seconds are forced to 0.
        if (Duration.isInfinite(rawValue)) {
            longValue = 9999999999999L;
        }
        final boolean hasHours = longValue != 0L;
        boolean hasSeconds;
        if (seconds == 0 && nanoseconds == 0) {
            hasSeconds = false;
        }
        else {
            hasSeconds = true;
        }
        // Minutes are kept as "0M" when both hours and seconds are present; for example, 1 h 5 s
        // becomes "PT1H0M5S" rather than "PT1H5S".
        final boolean hasMinutes = minutes != 0 || (hasSeconds && hasHours);
        if (hasHours) {
            sb.append(longValue);
            sb.append('H');
        }
        if (hasMinutes) {
            sb.append(minutes);
            sb.append('M');
        }
        // Seconds are also written when nothing else is, so a zero duration still gets a seconds
        // part after "PT". Nanoseconds go up to 9 fractional digits.
        if (hasSeconds || (!hasHours && !hasMinutes)) {
            Duration.appendFraction(sb, seconds, nanoseconds, 9, "S", true);
        }
        encoder.encodeString(sb.toString());
    }
}
