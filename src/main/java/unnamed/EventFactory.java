/*
 * A functional contract for timing events. Its static helper needs no instance and copies the
 * WorkSpec's id and generation into a ChangeEvent.
 */
package unnamed;

/** Builds one timing event: its type, the time it took in milliseconds and its label (may be null). */
public interface EventFactory {
    Object create(int type, long elapsed, String label);

    /** What a finished run of this work spec is told as: its id and schedule generation. */
    static ChangeEvent idOf(WorkSpec spec) {
        return new ChangeEvent(spec.id, spec.generation);
    }
}
