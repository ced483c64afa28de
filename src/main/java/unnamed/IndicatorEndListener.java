/*
 * Holds the loading indicator that is told when the spring animation driving its progress comes to
 * rest.
 */
package unnamed;

/** A spring's end told to the LoadingIndicator its progress drives (ActionTask3 kind 5). */
public final class IndicatorEndListener {
    public final LoadingIndicator indicator;

    public IndicatorEndListener(LoadingIndicator indicator) {
        this.indicator = indicator;
    }
}
