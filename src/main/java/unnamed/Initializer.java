/*
 * Factory interface whose single method returns a new helper object, typed only as Object.
 */
package unnamed;

/** Builds the helper object a component starts with. */
public interface Initializer {
    Object createDataHelper();
}
