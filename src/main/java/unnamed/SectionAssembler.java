/*
 * Keeps a fixed reference to the ProgramTableReader that its sections are for.
 */
package unnamed;

/** Collects a table section split over packets for its reader. */
public final class SectionAssembler {
    public final ProgramTableReader reader;

    public SectionAssembler(ProgramTableReader reader) {
        this.reader = reader;
    }
}
