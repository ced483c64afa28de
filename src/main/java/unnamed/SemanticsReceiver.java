/*
 * Takes semantics properties as name and value pairs, one call each.
 */
package unnamed;

/** What a node's semantics (accessibility) properties are set on. */
public interface SemanticsReceiver {
    void set(String property, Object value);
}
