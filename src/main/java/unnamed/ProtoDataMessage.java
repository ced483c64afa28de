/*
 * Defines a lite protocol-buffer message with an optional config submessage and two int fields,
 * built around one default instance that is registered when the class loads. dynamicMethod answers
 * the runtime's requests by ordinal, returning new instances, builders, the default instance or a
 * lazily built parser. parseFrom and newBuilder both start from that default instance.
 */
package unnamed;

public final class ProtoDataMessage extends MessageLite {
    private static final ProtoDataMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0;
    private ConfigMessage config;
    private int priority;
    private int level;

    static {
        ProtoDataMessage defaultInstance = new ProtoDataMessage();
        DEFAULT_INSTANCE = defaultInstance;
        MessageLite.registerDefaultInstance(ProtoDataMessage.class, defaultInstance);
    }

    public final ConfigMessage getConfig() {
        ConfigMessage configMessage = this.config;
        // An unset config reads as ConfigMessage's default instance, never as null.
        return configMessage == null ? ConfigMessage.getDefaultInstance() : configMessage;
    }

    public final void setConfig(ConfigMessage value) {
        this.config = value;
        // Bit 0 of bitField0 records that config was set; setPriority sets no bit.
        this.bitField0 |= 1;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int value) {
        this.priority = value;
    }

    @Override // unnamed.MessageLite
    public final Object dynamicMethod(int method, MessageLite instance) {
        switch (EnumOrdinals.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] raw = {"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", raw);
            case 3:
                return new ProtoDataMessage();
            case 4:
                return new ProtoDataMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again inside it, so concurrent callers share one parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoDataMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Ordinals not handled above, including 1, reach throw null, which raises a
            // NullPointerException.
            default:
                throw null;
        }
    }

    public static ProtoDataMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return (ProtoDataMessage) MessageLite.parsePartialFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoDataMessageBuilder newBuilder() {
        return (ProtoDataMessageBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static ProtoDataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
