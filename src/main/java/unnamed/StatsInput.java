/*
 * Turns typed text into numbers once, in the constructor, and stops at the first token that does
 * not parse; stats() then builds a DescriptiveStats only from a full, non-empty list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The statistics tool's typed values, read for TaskRunnable3 kind 10: split at white space and
 * semicolons (a comma is a decimal comma, MathUtils.parseNumber). error holds the first value that
 * could not be read, and then no statistics are made.
 */
public final class StatsInput {
    public final double[] values;
    public final Object error;

    public StatsInput(String text) {
        ArrayList<Double> read = new ArrayList<>();
        String bad = null;
        for (String token : text.split("[\\s;]+")) {
            // Text that starts with white space or a semicolon gives an empty first token from
            // split, and that token is skipped.
            if (token.isEmpty()) {
                continue;
            }
            Double value = MathUtils.parseNumber(token);
            if (value == null) {
                bad = token;
                break;
            }
            read.add(value);
        }
        this.error = bad;
        // The length is 0 after an error, so values read before the bad token are dropped. In "1 2
        // x 3", if x does not parse, error is "x" and values is empty.
        this.values = new double[bad == null ? read.size() : 0];
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = read.get(i);
        }
    }

    /** The statistics of the values; null when a value was unreadable or there are none. */
    public final DescriptiveStats stats() {
        return this.error != null || this.values.length == 0 ? null : new DescriptiveStats(this.values);
    }
}
