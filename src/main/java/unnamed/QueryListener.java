/*
 * A callback given the whole current text after each change, not the edit itself.
 */
package unnamed;

/** Told each change of a search or prompt text. */
public interface QueryListener {
    void onQueryChanged(String text);
}
