/*
 * Comparison step: each compare method turns a comparator or primitive comparison into one of the
 * shared results through ActiveComparison.classify, and this base reports 0.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonResult {
    public static final ActiveComparison EQUAL = new ActiveComparison();
    public static final SettledComparison LESS = new SettledComparison(-1);
    public static final SettledComparison GREATER = new SettledComparison(1);

    public ComparisonResult compareWith(Object left, Object right, Comparator comparator) {
        return ActiveComparison.classify(comparator.compare(left, right));
    }

    public ComparisonResult compareInts(int left, int right) {
        return ActiveComparison.classify(Integer.compare(left, right));
    }

    /**
     * Arguments are swapped so true orders before false: compareBooleansReversed(true, false)
     * classifies Boolean.compare(false, true), which is -1.
     */
    public ComparisonResult compareBooleansReversed(boolean left, boolean right) {
        return ActiveComparison.classify(Boolean.compare(right, left));
    }

    public ComparisonResult compareBooleans(boolean left, boolean right) {
        return ActiveComparison.classify(Boolean.compare(left, right));
    }

    public int result() {
        return 0;
    }
}
