package unnamed;

import java.math.BigInteger;
import java.util.TreeMap;

/**
 * What the prime tool found for a number: prime or not, its prime factors with exponents (a
 * TreeMap of BigInteger to Integer), a part it could not split in time (unsplit, else null), and
 * the primes before (null at or below 2) and after it.
 */
public final class PrimeResult {
    public Object factors = new TreeMap<BigInteger, Integer>();
    public boolean isPrime;
    public BigInteger unsplit;
    public BigInteger previous;
    public BigInteger next;
}
