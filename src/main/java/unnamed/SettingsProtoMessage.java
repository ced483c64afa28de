/*
 * Lite protobuf message with two int fields and two sub-message fields, registered with its
 * default instance when the class loads. dynamicMethod answers the runtime's per-operation
 * requests by code.
 */
package unnamed;

public final class SettingsProtoMessage extends LiteProtoMessage {
    private static final SettingsProtoMessage DEFAULT_INSTANCE = new SettingsProtoMessage();
    private int flags_;
    private int secondaryFlags_;
    private ProtoMessage2 primaryConfig_;
    private SecondaryConfig secondaryConfig_;

    static {
        LiteProtoMessage.registerDefaultInstance(SettingsProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int op) {
        // Codes are shifted by one: 1 returns byte 1, 3 the message info, 4 a new instance, 5 a
        // handler wrapping the default instance, 6 the default instance; 2 and any other code
        // throw.
        int step = op - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            throw null;
                        }
                        return SettingsProtoMessage.DEFAULT_INSTANCE;
                    }
                    return new ChainedHandler(SettingsProtoMessage.DEFAULT_INSTANCE);
                }
                return new SettingsProtoMessage();
            }
            // The field table and the info string are read by the runtime alongside the default
            // instance.
            Object[] fields = {"", "", FieldVerifiers.defaultVerifier, "", ""};
            SettingsProtoMessage defaultInstance = SettingsProtoMessage.DEFAULT_INSTANCE;
            return new ProtoInfo(defaultInstance,
                    "",
                    fields);
        }
        return (byte) 1;
    }
}
