/*
 * Message type built around a static DEFAULT_INSTANCE, which is created and passed to fx8.s when
 * the class loads. parseFrom, newBuilder and u() all work from that instance. u() answers requests
 * chosen by EffectType.ordinal(i): it returns a fresh instance, an fp8 builder, the default
 * instance or a shared parser. inner and status hold the data, and bit 0 of bitField0 records that
 * inner was set.
 */
package unnamed;

public final class ProtoConfig extends fx8 {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private static volatile gy8 PARSER;
    private int bitField0;
    private ip8 inner;
    private int status;

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        fx8.s(ProtoConfig.class, protoConfig);
    }

    public static ProtoConfig parseFrom(qw8 data, xw8 extensionRegistry) {
        return (ProtoConfig) fx8.l(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static fp8 newBuilder() {
        return (fp8) DEFAULT_INSTANCE.p();
    }

    @Override
    public final Object u(int i, fx8 message) {
        switch (EffectType.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ky8(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoConfig();
            case 4:
                return new fp8(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field plus a second read inside the lock
                // mean only one ex8 is stored even when threads race.
                gy8 parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ex8(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any other ordinal, including 1, throws NullPointerException.
                throw null;
        }
    }

    public final ip8 getInner() {
        ip8 value = this.inner;
        // Never returns null; an unset inner falls back to ip8.A().
        if (value == null) {
            value = ip8.A();
        }
        return value;
    }

    public final void setInner(ip8 value) {
        this.inner = value;
        this.bitField0 |= 1;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Unlike setInner, this leaves bitField0 unchanged.
     */
    public final void setStatus(int i) {
        this.status = i;
    }
}
