package unnamed;

/** The crash reporter's context of one crash (handed on to its ReportTask). */
public final class RunContext {
}
