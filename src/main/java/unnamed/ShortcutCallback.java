/*
 * A callback that reports the outcome of a placement request.
 */
package unnamed;

/** Told whether an item handed to the home screen was placed. */
public interface ShortcutCallback {
    void onResult(boolean placed);
}
