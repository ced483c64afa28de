package unnamed;

/** Stand-in for the DataStore preferences serializer: the store keeps key/value pairs. */
public final class StoreSerializers {
    public static final StoreSerializers DEFAULT = new StoreSerializers();

    private StoreSerializers() {}
}
