/*
 * Base class for report writers. Subclasses implement write, which may throw, and the nested
 * Reporter interface receives exceptions.
 */
package unnamed;

/** Writes a report; a failure goes to its reporter. */
public abstract class ReportHeader {
    public final Reporter reporter;

    public ReportHeader(Reporter reporter) {
        this.reporter = reporter;
    }

    public abstract void write(Object content) throws Exception;

    /** Told of a report that could not be built or written. */
    public interface Reporter {
        void report(Exception e);
    }
}
