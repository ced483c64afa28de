/*
 * PayloadBase holding a config, source, target and priority in final fields, with getters for
 * config, priority and target.
 */
package unnamed;

public final class ConfigPayload extends PayloadBase {
    public final PayloadConfig config;
    public final PayloadSource source;
    public final PayloadTarget target;
    /**
     * Boxed, so it can be null; getPriority returns it unchanged.
     */
    public final Integer priority;

    public ConfigPayload(PayloadConfig configuration, PayloadSource source, PayloadTarget target, Integer priority) {
        this.config = configuration;
        this.source = source;
        this.target = target;
        this.priority = priority;
    }

    @Override
    public final BaseConfig getConfig() {
        return this.config;
    }

    @Override
    public final Integer getPriority() {
        return this.priority;
    }

    @Override
    public final PayloadTarget getTarget() {
        return this.target;
    }
}
