/*
 * An immutable holder of one kind byte, set once when it is constructed.
 */
package unnamed;

/** What a ConfigFactory makes, by kind. */
public final class FactoryConfig {
    public final byte kind;

    public FactoryConfig(byte kind) {
        this.kind = kind;
    }
}
