/*
 * Holds the FactoryConfig it was built from.
 */
package unnamed;

/** A factory made from its FactoryConfig. */
public final class ConfigFactory extends ProductFactory {
    public final FactoryConfig config;

    public ConfigFactory(FactoryConfig config) {
        this.config = config;
    }
}
