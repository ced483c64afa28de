/*
 * Holds a single constant computed at class load, so its first read runs the initializer that
 * touches BillingClientWrapper.
 */
package unnamed;

/**
 * Reading {@link #probeValue} loads this class, and with it the billing client's class;
 * without the billing classes the read fails with NoClassDefFoundError.
 */
public final class ClassProbe {
    public static final int probeValue = BillingClientWrapper.class.getName().length();
}
