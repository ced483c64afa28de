/*
 * Implemented by anything a caller polls to bring up to date on demand.
 */
package unnamed;

/** Recomputes its state when it is due; answers whether the state is now settled. */
public interface RefreshSource {
    boolean refreshIfStale();
}
