/*
 * Values arrive as Object, so each implementer decides how each type is stored.
 */
package unnamed;

/** Where a setting's value is written. */
public interface PreferenceSink {
    void put(String key, Object value);
}
