package unnamed;

/** Hands out the ids of an extractor's tracks (what a section reader is handed at init). */
public interface TrackIdSource {
}
