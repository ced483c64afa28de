/*
 * Holds a single settings object, typed as Object and fixed at construction.
 */
package unnamed;

/** The crash reporter's controller: the ReportSettings reports are queued on. */
public final class ReportController {
    public final Object settings;

    public ReportController(Object settings) {
        this.settings = settings;
    }
}
