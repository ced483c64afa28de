package unnamed;

/** Stand-in for androidx.datastore's ReplaceFileCorruptionHandler: unreadable data is replaced by what producer makes. */
public final class CorruptionHandler {
    public final ValueConverter producer;

    public CorruptionHandler(ValueConverter producer) {
        this.producer = producer;
    }
}
