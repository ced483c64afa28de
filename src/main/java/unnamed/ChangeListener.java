/*
 * Single callback that receives a ChangeEvent and a reschedule flag.
 */
package unnamed;

/** Told that a work item finished, and whether it has to run again. */
public interface ChangeListener {
    void onExecuted(ChangeEvent event, boolean needsReschedule);
}
