package unnamed;

/** Stand-in for a Play services remote call: acts on the client it is given. */
public interface TargetAction {
    void applyToTarget(Object target);
}
