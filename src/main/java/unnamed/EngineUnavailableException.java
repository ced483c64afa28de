/*
 * A checked exception carrying only a message; callers must declare it or catch it.
 */
package unnamed;

/** No script engine could be had for the ads SDK's script bridge. */
public final class EngineUnavailableException extends Exception {
    public EngineUnavailableException(String message) {
        super(message);
    }
}
