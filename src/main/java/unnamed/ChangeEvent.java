/*
 * Immutable pair passed to ChangeListener.onExecuted; generation tells apart runs of the same work
 * id.
 */
package unnamed;

/** A finished work item: its id and the generation of its schedule. */
public final class ChangeEvent {
    public final String workId;
    public final int generation;

    public ChangeEvent(String workId, int generation) {
        this.workId = workId;
        this.generation = generation;
    }
}
