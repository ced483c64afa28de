/*
 * Holds only the static version constant; it keeps no state.
 */
package unnamed;

/** The version of the parcels written to the service. */
public final class ParcelConstants {
    public static final int version = 1;
}
