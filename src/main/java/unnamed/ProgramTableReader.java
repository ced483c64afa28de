/*
 * Holds the extractor and the pid whose program map table is to be read; it carries no logic of
 * its own.
 */
package unnamed;

/** Reads the program map table sent on pid for the extractor. */
public final class ProgramTableReader {
    public final TsStreamExtractor extractor;
    public final int pid;

    public ProgramTableReader(TsStreamExtractor extractor, int pid) {
        this.extractor = extractor;
        this.pid = pid;
    }
}
