package unnamed;

import java.util.Set;

/** Stand-in for Firebase Remote Config's rollouts state: the rollout assignments of the active config. */
public final class RolloutsSnapshot {
    public final Set assignments;

    public RolloutsSnapshot(Set assignments) {
        this.assignments = assignments;
    }
}
