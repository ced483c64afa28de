/*
 * A one-method hook with no arguments and no result; implementers do their work in run.
 */
package unnamed;

/** Work that runs on a home page once its layout has been refreshed. */
public interface LayoutAction {
    void run();
}
