package unnamed;

import java.util.HashMap;

/** Stand-in for a data transport EventInternal builder: the event's name, payload and metadata. */
public final class EventBuilder {
    public String name;
    public byte[] payload;
    public final HashMap<String, String> metadata = new HashMap<>();

    public final EventBuilder addMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public final StoredEvent build() {
        return new StoredEvent(name, payload, new HashMap<>(metadata));
    }
}
