package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.math.BigInteger;
import java.util.TreeMap;

/**
 * The prime tool's panel: a number is checked and factored off the main thread (DispatchRunnable
 * kind 23, at most 6 s), the result rows go into resultLayout (TaskRunnable3 kind 6). A newer
 * request (requestId) drops an older one's result.
 */
public final class PrimeView extends LinearLayout {
    /** A previous prime is searched for only above this, the smallest prime. */
    public static final BigInteger previousPrimeLimit = BigInteger.valueOf(2);

    public final ProgressBar progress;
    public final LinearLayout resultLayout;
    public int requestId;
    public Thread task;

    public PrimeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        resultLayout = new LinearLayout(context);
        resultLayout.setOrientation(VERTICAL);
        addView(progress);
        addView(resultLayout);
    }

    /** Checks a number typed or stepped to as an int (DispatchRunnable2 kind 13). */
    public final void applyValue(int value) {
        check(BigInteger.valueOf(value));
    }

    /** Checks a number; a check still running is interrupted and its result dropped. */
    public final void check(BigInteger number) {
        if (task != null) {
            task.interrupt();
        }
        requestId++;
        progress.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        task = new Thread(new DispatchRunnable(this, number, requestId, (byte) 23));
        task.start();
    }

    /**
     * Splits what trial division left (1, a prime, or a product of large primes) with Pollard's rho
     * into result.factors. A part still unsplit at the deadline is kept in result.unsplit. Returns
     * false when the thread was interrupted.
     */
    public static boolean factorRemainder(BigInteger remaining, PrimeResult result, long deadline) {
        TreeMap<BigInteger, Integer> factors = (TreeMap<BigInteger, Integer>) result.factors;
        if (remaining.compareTo(BigInteger.ONE) <= 0) {
            return true;
        }
        if (remaining.isProbablePrime(64)) {
            factors.merge(remaining, 1, Integer::sum);
            return true;
        }
        if (System.currentTimeMillis() > deadline) {
            result.unsplit = result.unsplit == null ? remaining : result.unsplit.multiply(remaining);
            return true;
        }
        BigInteger divisor = null;
        for (long c = 1; divisor == null; c++) {
            BigInteger x = BigInteger.valueOf(2);
            BigInteger y = x;
            BigInteger d = BigInteger.ONE;
            BigInteger step = BigInteger.valueOf(c);
            while (d.equals(BigInteger.ONE)) {
                if (Thread.currentThread().isInterrupted()) {
                    return false;
                }
                if (System.currentTimeMillis() > deadline) {
                    result.unsplit = result.unsplit == null ? remaining : result.unsplit.multiply(remaining);
                    return true;
                }
                x = x.multiply(x).add(step).mod(remaining);
                y = y.multiply(y).add(step).mod(remaining);
                y = y.multiply(y).add(step).mod(remaining);
                d = x.subtract(y).abs().gcd(remaining);
            }
            if (!d.equals(remaining)) {
                divisor = d;
            }
        }
        return factorRemainder(divisor, result, deadline) && factorRemainder(remaining.divide(divisor), result, deadline);
    }
}
