/*
 * Supplies a style specification holder and metrics to its callers.
 */
package unnamed;

public interface ResourceProvider {
    StyleHolder getSpec();

    Metrics getMetrics();
}
