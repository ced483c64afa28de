/*
 * A single, eagerly created instance holding the process's ConfigStore.
 */
package unnamed;

/** The one ads configuration of the process. */
public final class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();
    public final ConfigStore store = new ConfigStore();
}
