/*
 * Defines a protobuf-style message with a list field and registers one shared default instance
 * when the class loads. dynamicMethod maps its int argument through EffectType.ordinalOf and
 * returns the matching item: a byte flag, the field info, a fresh message, a builder, the default
 * instance or a parser.
 */
package unnamed;

public final class ConfigProtoMessage extends GeneratedMessageBase
{
    private static volatile MessageParser parser;
    private static final ConfigProtoMessage DEFAULT_INSTANCE;
    private ProtoList values;
    private ProtoList valuesView;
    
    /**
     * The list and its view both start as the same empty list.
     */
    public ConfigProtoMessage() {
        this.values = ArrayProtoList.EMPTY;
        this.valuesView = this.values;
    }
    
    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigProtoMessage.class, (GeneratedMessageBase)(DEFAULT_INSTANCE = new ConfigProtoMessage()));
    }
    
    @Override
    public final Object dynamicMethod(final int n, final GeneratedMessageBase generatedMessageBase) {
        final int y = EffectType.ordinalOf(n);
        if (y == 0) {
            return (byte)1;
        }
        if (y != 2) {
            if (y == 3) {
                return new ConfigProtoMessage();
            }
            if (y == 4) {
                return new ConfigProtoBuilder((GeneratedMessageBase)ConfigProtoMessage.DEFAULT_INSTANCE);
            }
            if (y == 5) {
                return ConfigProtoMessage.DEFAULT_INSTANCE;
            }
            if (y != 6) {
                throw null;
            }
            MessageParser parser;
            // The parser is created lazily with double-checked locking on the class. Because the
            // field is volatile, a thread that skips the lock still sees a fully built parser.
            if ((parser = ConfigProtoMessage.parser) == null) {
                synchronized (ConfigProtoMessage.class) {
                    parser = ConfigProtoMessage.parser;
                    if (parser == null) {
                        parser = new LazyParser((GeneratedMessageBase)ConfigProtoMessage.DEFAULT_INSTANCE);
                        ConfigProtoMessage.parser = parser;
                    }
                }
            }
            return parser;
        }
        else {
            final Object[] valueSeq = { "", "" };
            final ConfigProtoMessage default_INSTANCE = ConfigProtoMessage.DEFAULT_INSTANCE;
            return new ky8(default_INSTANCE, "", valueSeq);
        }
    }
}
