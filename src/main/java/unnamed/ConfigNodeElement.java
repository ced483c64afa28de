/*
 * Carries a NodeState, a NodeConfig and a NodeAlignment for a ConfigNode. create copies them into
 * a new node and update copies them into an existing one, so two elements that compare equal leave
 * their nodes holding the same three values.
 */
package unnamed;

/**
 * Element that creates and updates a {@link ConfigNode}.
 */
final class ConfigNodeElement extends NodeElement {
    public final NodeState state;
    public final NodeConfig config;
    public final NodeAlignment alignment;

    public ConfigNodeElement(NodeState state, NodeConfig config, NodeAlignment alignment) {
        this.state = state;
        this.config = config;
        this.alignment = alignment;
    }

    @Override
    public final ElementNode create() {
        ConfigNode node = new ConfigNode();
        node.state = state;
        node.config = config;
        node.alignment = alignment;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConfigNodeElement) {
                ConfigNodeElement element = (ConfigNodeElement) other;
                // State and config are compared with Equality.areEqual, and alignment by
                // reference.
                if (Equality.areEqual(state, element.state)
                        && Equality.areEqual(config, element.config)
                        && alignment == element.alignment) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void update(ElementNode node) {
        ConfigNode configNode = (ConfigNode) node;
        configNode.state = state;
        configNode.config = config;
        configNode.alignment = alignment;
    }

    @Override
    public final int hashCode() {
        int result = state.hashCode() * 31;
        // The config term goes through HashUtils.mixBoolean with 31 and false before alignment is
        // added. A null state, config or alignment makes hashCode throw NullPointerException.
        result = HashUtils.mixBoolean((config.hashCode() + result) * 31, 31, false);
        return alignment.hashCode() + result;
    }
}
