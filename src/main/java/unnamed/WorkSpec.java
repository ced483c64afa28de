/*
 * An immutable pair of a work id and its schedule generation.
 */
package unnamed;

/** A scheduled work item: its id and the generation of its schedule (a reschedule raises it). */
public final class WorkSpec {
    public final String id;
    public final int generation;

    public WorkSpec(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }
}
