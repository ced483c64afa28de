package unnamed;

public abstract class PropertyKeys {
    public static final Dispatcher PROPERTY_NAMES;

    static {
        // Fixed set of short property names, held in one Dispatcher built at class load.
        Dispatcher names = Dispatcher.of("nm", "c", "o", "fillEnabled", "r", "hd");
        PROPERTY_NAMES = names;
    }
}
