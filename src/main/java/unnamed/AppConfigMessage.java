package unnamed;

public final class AppConfigMessage extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final AppConfigMessage DEFAULT_INSTANCE = new AppConfigMessage();

    static {
        // Runs once when the class loads, after DEFAULT_INSTANCE is built, so the base class can
        // look up the default by class.
        GeneratedMessageBase.registerDefault(AppConfigMessage.class, DEFAULT_INSTANCE);
    }

    // Accessed reflectively through the message info.
    private int bitField0;
    private int version;

    @Override
    public final Object dispatch(int methodToInvoke, GeneratedMessageBase arg) {
        // Index 0 gives the byte 1; 2 gives a ky8 over the default with the version verifier; 3 a
        // new message; 4 a builder; 5 the shared default; 6 the parser.
        int i = EffectType.indexOf(methodToInvoke);
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                throw null;
                            }
                            // Double-checked locking: the volatile PARSER is read once without a
                            // lock and again under the class lock, so concurrent callers create
                            // one LazyParser and all share it.
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                synchronized (AppConfigMessage.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new LazyParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new AppConfigBuilder(DEFAULT_INSTANCE);
                }
                return new AppConfigMessage();
            }
            return new ky8(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.versionVerifier});
        }
        return (byte) 1;
    }
}
