/*
 * Plain result holder, filled in by the fitting code and read by whatever shows it. confidence is
 * a boxed Double, so it can be null when none was given.
 */
package unnamed;

/**
 * A straight-line fit of typed points (TaskRunnable3 9): the points, the slope and intercept of
 * the least-squares line and its correlation r (NaN when every y is equal), vertical when every x
 * is equal, the first unreadable line (1-based, 0 for none) and the confidence asked for.
 */
public final class RegressionResult {
    public Double confidence;
    public double[] xs;
    public double[] ys;
    public double slope;
    public double intercept;
    public double correlation;
    public boolean vertical;
    public int errorLine;
}
