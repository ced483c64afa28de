/*
 * Declares a lite message type whose seven private fields are filled by the message runtime, and
 * answers the runtime's requests in handleMethod. One default instance is created and registered
 * at class load. handleMethod returns that instance, new empty messages, builders or the schema
 * description, chosen by a small integer code.
 */
package unnamed;

public final class ProtoMessage extends LiteMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    // Read and written reflectively by the message runtime.
    private int zzd;
    private int zze;
    private boolean zzf;
    private boolean zzg;
    private int zzh;
    private int zzi;
    private int zzj;

    static {
        // Built and registered once at class load, so handleMethod can return it.
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        LiteMessageBase.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object handleMethod(int i) {
        // Codes shift down by one. 1 gives the byte 1, 3 the schema info, 4 a new empty message, 5
        // a builder around the default instance, and 6 the default instance itself.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            // Code 2 and every code outside 1 and 3 to 6 reach this line, which
                            // throws NullPointerException.
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new LiteMessageBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoMessage();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifierSource.VERIFIER, "", "", "", EnumVerifierHolder.VERIFIER, "", EnumVerifierStore.VERIFIER, "", EnumVerifierSet.VERIFIER});
        }
        return (byte) 1;
    }
}
