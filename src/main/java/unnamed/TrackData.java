package unnamed;

/** A descriptor block of a media track, as read from the stream. */
public final class TrackData {
    public final Object data;

    public TrackData(byte[] data) {
        this.data = data;
    }
}
