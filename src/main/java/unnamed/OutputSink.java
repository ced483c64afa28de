package unnamed;

/** Where an extractor's tracks go (what a section reader is handed at init). */
public interface OutputSink {
}
