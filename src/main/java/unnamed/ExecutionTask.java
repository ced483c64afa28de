/*
 * A minimal command contract with no arguments, no result and no checked exceptions.
 */
package unnamed;

/** A piece of work run when its caller decides. */
public interface ExecutionTask {
    void execute();
}
