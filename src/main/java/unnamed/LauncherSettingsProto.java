/*
 * Defines a generated-style message with six fields whose wire numbers are the public constants,
 * with intervalMs starting at 1000 and the rest at zero or null. All framework access goes through
 * dynamicMethod, which returns the default instance, a new instance, a builder, schema data or a
 * lazily created shared parser depending on the requested operation.
 */
package unnamed;

public final class LauncherSettingsProto extends GeneratedMessageBase {
    public static final int INTERVAL_MS_FIELD_NUMBER = 1;
    public static final int NESTED_CONFIG_FIELD_NUMBER = 2;
    public static final int PRIORITY_FIELD_NUMBER = 3;
    public static final int BATCH_SIZE_FIELD_NUMBER = 4;
    public static final int SAMPLE_RATE_FIELD_NUMBER = 5;
    public static final int LAST_UPDATED_MS_FIELD_NUMBER = 6;
    private int bitFlags;
    private int intervalMs = 1000;
    private long lastUpdatedMs;
    private int priority;
    private int batchSize;
    private int sampleRate;
    private static final LauncherSettingsProto DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private NestedConfigProto nestedConfig;

    public LauncherSettingsProto() {
    }

    @Override
    public final Object dynamicMethod(int n, GeneratedMessageBase obj) {
        switch (EffectType.ordinalOf(n)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ky8(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.enumVerifier, "", "", "", "", ""});
            case 3:
                return new LauncherSettingsProto();
            case 4:
                return new LauncherSettingsProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser lazyParser = parser;
                // Double-checked locking: the volatile field is read again inside the lock, so
                // threads that race here publish only one LazyParser.
                if (lazyParser == null) {
                    synchronized (LauncherSettingsProto.class) {
                        lazyParser = parser;
                        if (lazyParser == null) {
                            lazyParser = new LazyParser(DEFAULT_INSTANCE);
                            parser = lazyParser;
                        }
                    }
                }
                return lazyParser;
            default:
                throw null;
        }
    }

    static {
        // Runs at class load, so DEFAULT_INSTANCE exists and is registered before dynamicMethod
        // can return it or build a builder or parser from it.
        LauncherSettingsProto res = new LauncherSettingsProto();
        DEFAULT_INSTANCE = res;
        GeneratedMessageBase.registerDefaultInstance(LauncherSettingsProto.class, res);
    }
}
