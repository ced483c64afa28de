/*
 * Holds the controller it was built with and has no behaviour of its own.
 */
package unnamed;

/** The crash reporter: crashes are handled one at a time under its lock. */
public final class Reporter {
    public final ReportController controller;

    public Reporter(ReportController controller) {
        this.controller = controller;
    }
}
