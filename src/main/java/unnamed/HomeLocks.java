/*
 * A single shared monitor object, final, so every holder synchronizes on the same instance.
 */
package unnamed;

/** The lock the home screen's folder writes hold, so a count, a duplicate check and a write are not interleaved. */
public final class HomeLocks {
    public static final Object LOCK = new Object();
}
