/*
 * A single callback, handed the finished PlaysRequest whether it succeeded or failed.
 */
package unnamed;

/** Told the outcome of a plays report to the app's server. */
public interface PlaysHandler {
    void clearPlaysSent(PlaysRequest request);
}
