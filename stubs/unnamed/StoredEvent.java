package unnamed;

import java.util.HashMap;

/** Stand-in for a data transport EventInternal: a stored event's name, payload and metadata. */
public final class StoredEvent {
    public final String name;
    public final byte[] payload;
    public final HashMap<String, String> metadata;

    public StoredEvent(String name, byte[] payload, HashMap<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        this.metadata = metadata;
    }

    public final EventBuilder toBuilder() {
        EventBuilder b = new EventBuilder();
        b.name = name;
        b.payload = payload;
        b.metadata.putAll(metadata);
        return b;
    }
}
