/*
 * Exposes a PrimaryValue and a CopyConstructedMap as a paired source.
 */
package unnamed;

public interface DualSource {
    PrimaryValue getPrimary();

    CopyConstructedMap getSecondary();
}
