/*
 * A graph vertex holding one ProviderInfo, the nodes it needs and the nodes that need it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** A registration in the dependency graph MenuHelper.resolveDependencies builds: its edges both ways. */
public final class ComponentNode {
    public final ProviderInfo provider;
    /**
     * An edge goes into both sets: this node's dependencies and the other node's dependents.
     */
    public final Set<ComponentNode> dependencies = new HashSet<>();
    public final Set<ComponentNode> dependents = new HashSet<>();

    public ComponentNode(ProviderInfo provider) {
        this.provider = provider;
    }
}
