/*
 * Keys compare by identity, so each setting must be one shared instance.
 */
package unnamed;

/** A setting of the ads configuration and the value it has until one is stored. */
public final class ConfigKey {
    public final Object defaultValue;

    public ConfigKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
