/*
 * A message type holding a bit field and two boolean flags. The static block registers the shared
 * default instance when the class loads.
 */
package unnamed;

public final class FlagsMessage extends ProtoBase {
    private static final FlagsMessage DEFAULT_INSTANCE = new FlagsMessage();
    private int bitField;
    private boolean flagOne;
    private boolean flagTwo;

    static {
        ProtoBase.registerDefaultInstance(FlagsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // dynamicMethod dispatches on its code. Code 1 returns 1, code 3 returns schema info built
        // from the default instance, code 4 returns a new message, code 5 returns a builder and
        // code 6 returns the default instance. Every other code, including 2, throws.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", ""};
                FlagsMessage defaultInstance = FlagsMessage.DEFAULT_INSTANCE;
                return new ProtoInfo(defaultInstance, "", objects);
            }
            case 3:
                return new FlagsMessage();
            case 4:
                return new MessageBuilder(FlagsMessage.DEFAULT_INSTANCE);
            case 5:
                return FlagsMessage.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
