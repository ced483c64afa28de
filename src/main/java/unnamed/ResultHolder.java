/*
 * Holds one untyped application reference, fixed at construction.
 */
package unnamed;

/** The application a component was registered for. */
public final class ResultHolder {
    public final Object application;

    public ResultHolder(Object application) {
        this.application = application;
    }
}
