/*
 * Generated-style message with a version, two nested configs and a presence bit field. One default
 * instance is built and registered in the static initializer, and parseFrom, newBuilder and parser
 * all go through it. dynamicMethod returns the instance, builder, parser or schema that the base
 * class asks for by code.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Bit 1 marks firstConfig as set and bit 2 marks secondConfig; the setters set these bits, and
     * nothing here clears them.
     */
    private int bitField0;
    private int version;
    private PrimaryConfig firstConfig;
    private SecondaryConfig secondConfig;

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage parseFrom(ByteBlob data, ExtensionRegistry registry) {
        return (SettingsMessage) GeneratedMessageBase.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public static FxWrapper newBuilder() {
        return (FxWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public SecondaryConfig getSecondConfig() {
        SecondaryConfig config = this.secondConfig;
        // An unset field reads as SecondaryConfig's default instance instead of null.
        if (config == null) {
            config = SecondaryConfig.getDefaultInstance();
        }
        return config;
    }

    public void setFirstConfig(PrimaryConfig config) {
        this.firstConfig = config;
        this.bitField0 |= 1;
    }

    public void setSecondConfig(SecondaryConfig config) {
        this.secondConfig = config;
        this.bitField0 |= 2;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageBase arg) {
        // Only indexes 0 and 2 to 6 are handled; any other index, including 1, reaches the default
        // and throws a NullPointerException.
        switch (EffectType.indexOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = {"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new SettingsMessage();
            case 4:
                return new FxWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation: PARSER is volatile, so the unlocked first read
                // sees a fully built parser. The second read inside the lock stops two threads
                // from each creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    return parser;
                }
                return parser;
            default:
                throw null;
        }
    }

    public int getVersion() {
        return this.version;
    }

    public PrimaryConfig getFirstConfig() {
        PrimaryConfig config = this.firstConfig;
        if (config == null) {
            config = PrimaryConfig.getDefaultInstance();
        }
        return config;
    }
}
