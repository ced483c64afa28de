/*
 * Has a single method, so it can be given as a lambda.
 */
package unnamed;

/** Told each change of an edited text. */
public interface TextListener {
    void onQueryChanged(String text);
}
