/*
 * A single-method callback, so it can be given as a lambda.
 */
package unnamed;

/** Told that the app drawer's grid was changed in the settings. */
public interface GridAction {
    void markAppGridChanged();
}
