/*
 * Message type whose static block creates one default instance and registers it with ProtoBase.
 * dispatch then serves that instance, fresh instances, a builder or schema info by method code.
 */
package unnamed;

public final class VersionedMessage extends ProtoBase {
    private static final VersionedMessage DEFAULT_INSTANCE;
    private int bitField;
    private SubMessage subMessage;
    private MessageMap mapField;
    private int flags;

    static {
        VersionedMessage defaultInstance = new VersionedMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoBase.register(VersionedMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method) {
        // Codes are shifted down by one: 1 gives byte 1, 3 schema info, 4 a new instance, 5 a
        // builder and 6 the default. 2 and any other code throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"", "", "", FieldTypes.STRING, ""};
                VersionedMessage defaultInstance = DEFAULT_INSTANCE;
                return new ProtoInfo(defaultInstance, "", objects);
            case 3:
                return new VersionedMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
