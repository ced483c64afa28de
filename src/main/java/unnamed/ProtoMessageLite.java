/*
 * Lite protocol-buffer style message with two int values, whose framework calls go through
 * dynamicMethod by operation. Depending on the operation it returns the byte 1, the message info,
 * a new instance, a new builder, the shared default instance or a lazily created parser; any other
 * operation throws.
 */
package unnamed;

public final class ProtoMessageLite extends GeneratedMessageBase {
    private int firstValue;
    private int secondValue;

    @Override
    public final Object dynamicMethod(int op, GeneratedMessageBase arg) {
        // op is first mapped through AnimationUtils2.ordinal; ordinal 1 has no case and falls to
        // default.
        switch (AnimationUtils2.ordinal(op)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[] {"", "", ""});
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new ProtoMessageLiteBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: because PARSER is volatile, the parser is created at
                // most once and every thread sees the finished object.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessageLite.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // throw null raises a NullPointerException.
                throw null;
        }
    }

    private static final ProtoMessageLite DEFAULT_INSTANCE;
    static {
        ProtoMessageLite defaultInstance = new ProtoMessageLite();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageLite.class, defaultInstance);
    }

    public static ProtoMessageLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile MessageParser PARSER;
    private int flags;
    public final int getFirstValue() {
        return firstValue;
    }
    public final int getSecondValue() {
        return secondValue;
    }
}
