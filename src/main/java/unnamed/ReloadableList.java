/*
 * Implemented by a list that a caller can tell to read its entries again.
 */
package unnamed;

/** A list that reads its entries again (TaggedTaskRunnable kind 27). */
public interface ReloadableList {
    void reload();
}
