package unnamed;

/** Turns a stream's presentation timestamps into media times (what a section reader is handed at init). */
public interface TimestampSource {
}
