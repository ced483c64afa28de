/*
 * Computes every figure once in the constructor from a sorted copy of the input. The scalar fields
 * are fixed after that, while modes and outliers are final references to plain ArrayLists.
 * Quartiles, modes and outliers all rely on the array being sorted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The statistics of a list of numbers: sorted values, sum, mean, median, quartiles (median of
 * each half), population and sample variance, the most frequent values (when any value repeats)
 * and the values beyond 1.5 interquartile ranges from the quartiles.
 */
public final class DescriptiveStats {
    public final double[] sorted;
    public final double sum;
    public final double mean;
    public final double median;
    public final double q1;
    public final double q3;
    public final double variancePop;
    public final double varianceSample;
    public final List<Double> modes = new ArrayList<>();
    public final int modeCount;
    public final List<Double> outliers = new ArrayList<>();

    /** values must hold at least one number. */
    public DescriptiveStats(double[] values) {
        // Cloning before sorting leaves the caller's array in its original order.
        this.sorted = values.clone();
        Arrays.sort(this.sorted);
        int n = this.sorted.length;
        double total = 0;
        for (double v : this.sorted) {
            total += v;
        }
        this.sum = total;
        this.mean = total / n;
        this.median = medianOf(this.sorted, 0, n);
        // The lower half is [0, n/2) and the upper half is [(n+1)/2, n), so with odd n the middle
        // value belongs to neither. For 1,2,3,4,5 this gives q1 = 1.5 and q3 = 4.5.
        this.q1 = medianOf(this.sorted, 0, n / 2);
        this.q3 = medianOf(this.sorted, (n + 1) / 2, n);
        double squares = 0;
        for (double v : this.sorted) {
            squares += (v - this.mean) * (v - this.mean);
        }
        this.variancePop = squares / n;
        // A single value has no sample variance, so 0 is returned instead of dividing by zero.
        this.varianceSample = n > 1 ? squares / (n - 1) : 0;
        int best = 1;
        int run = 1;
        // i runs up to n so that the run ending at the last element is closed by the same code as
        // the other runs.
        for (int i = 1; i <= n; i++) {
            if (i < n && this.sorted[i] == this.sorted[i - 1]) {
                run++;
                continue;
            }
            // A longer run resets the list, and an equal run adds its value only if it repeats.
            // For example, 1,1,2,2,3 gives modes [1, 2] with modeCount 2, while 1,2,3 gives no
            // modes and modeCount 1.
            if (run > best) {
                best = run;
                this.modes.clear();
            }
            if (run == best && best > 1) {
                this.modes.add(this.sorted[i - 1]);
            }
            run = 1;
        }
        this.modeCount = best;
        double iqr = this.q3 - this.q1;
        for (double v : this.sorted) {
            // Example: 1,2,3,4,5,6,100 gives q1 = 2, q3 = 6, iqr = 4 and fences -4 and 12, so 100
            // is an outlier.
            if (v < this.q1 - 1.5 * iqr || v > this.q3 + 1.5 * iqr) {
                this.outliers.add(v);
            }
        }
    }

    /** The median of sorted[from, to); a single value when the range is one long, that value. */
    public static double medianOf(double[] sorted, int from, int to) {
        int n = to - from;
        if (n <= 0) {
            // An empty range, which the quartiles get when there is a single value, falls back to
            // the value at from, clamped to the array's end. With n = 1, q3 reads sorted[min(1,
            // 0)].
            return sorted[Math.min(from, sorted.length - 1)];
        }
        int mid = from + n / 2;
        // An odd length takes the middle value and an even length averages the two middle values,
        // so [2, 4, 6, 8] gives (4 + 6) / 2 = 5.
        return n % 2 == 1 ? sorted[mid] : (sorted[mid - 1] + sorted[mid]) / 2;
    }
}
