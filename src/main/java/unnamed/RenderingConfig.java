/*
 * Holds one rendering timeout setting under its config key, defaulting to 60000 milliseconds.
 */
package unnamed;

public abstract class RenderingConfig {
    public static final ConfigValue renderingTimeoutMs = ConfigValue.create("gads:rendering:timeout_ms", 60000L);
}
