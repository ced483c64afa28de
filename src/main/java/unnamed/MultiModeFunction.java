/*
 * One function type whose mode selects one of four conversions, exposed as four shared instances.
 * Mode 0 looks up a value for the measurement package and caches it in a static field using
 * double-checked locking. Mode 1 always returns an empty string. Mode 2 copies a flag bundle into
 * a snapshot message. Any other mode turns one specific status error into an empty response
 * stamped with the current time and rethrows all other errors.
 */
package unnamed;

import android.content.Context;

public final class MultiModeFunction implements ValueFunction {
    /**
     * Shared instances, one per mode; the values 0 to 3 match the switch cases in apply.
     */
    public static final MultiModeFunction appIdMode = new MultiModeFunction((byte) 0);
    public static final MultiModeFunction noopMode = new MultiModeFunction((byte) 1);
    public static final MultiModeFunction flagsMode = new MultiModeFunction((byte) 2);
    public static final MultiModeFunction configMode = new MultiModeFunction((byte) 3);
    public final byte mode;

    public MultiModeFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                Context context = (Context) obj;
                String str = FlagSource.cachedValue;
                // This is a fast path without locking; the second read inside the lock stops two
                // threads from both doing the lookup.
                if (str != null) {
                    return str;
                }
                synchronized (FlagSource.class) {
                    String str2 = FlagSource.cachedValue;
                    if (str2 != null) {
                        return str2;
                    }
                    // A null result is stored as well, so later calls repeat the lookup until a
                    // non-null value is cached.
                    String value = PackageLookup.lookup(context, "com.google.android.gms.measurement");
                    FlagSource.cachedValue = value;
                    return value;
                }
            // Mode 1 ignores its input and returns an empty string.
            case 1:
                Context context2 = (Context) obj;
                FlagDefaults defaults = ClientConfig.DEFAULT_FLAGS;
                return "";
            case 2:
                FlagBundle bundle = (FlagBundle) obj;
                MessageBuilder snapshotBuilder = FlagSnapshot.newBuilder();
                // A null bundle yields an empty snapshot instead of an error.
                if (bundle == null) {
                    return (FlagSnapshot) snapshotBuilder.build();
                }
                for (FlagEntry entry : (Iterable<FlagEntry>) bundle.getFlagList()) {
                    MessageBuilder valueBuilder = FlagValue.newBuilder();
                    String name = entry.getName();
                    valueBuilder.copyOnWrite();
                    ((FlagValue) valueBuilder.instance).setName(name);
                    int valueCase = entry.getValueCase();
                    // Value case 0 means no value is set, and throw null raises a
                    // NullPointerException.
                    if (valueCase == 0) {
                        throw null;
                    }
                    // Cases are shifted by one: value case 1 is long, 2 boolean, 3 double, 4
                    // string and 5 bytes. For example, case 3 becomes index 2 and copies the
                    // double.
                    switch (valueCase - 1) {
                        case 0:
                            long longValue = entry.getLongValue();
                            valueBuilder.copyOnWrite();
                            ((FlagValue) valueBuilder.instance).setLongValue(longValue);
                            break;
                        case 1:
                            boolean boolValue = entry.getBoolValue();
                            valueBuilder.copyOnWrite();
                            ((FlagValue) valueBuilder.instance).setBoolValue(boolValue);
                            break;
                        case 2:
                            double doubleValue = entry.getDoubleValue();
                            valueBuilder.copyOnWrite();
                            ((FlagValue) valueBuilder.instance).setDoubleValue(doubleValue);
                            break;
                        case 3:
                            String stringValue = entry.getStringValue();
                            valueBuilder.copyOnWrite();
                            ((FlagValue) valueBuilder.instance).setStringValue(stringValue);
                            break;
                        case 4:
                            ByteData bytesValue = entry.getBytesValue();
                            valueBuilder.copyOnWrite();
                            ((FlagValue) valueBuilder.instance).setBytesValue(bytesValue);
                            break;
                        // An unknown value case reports and returns null for the whole snapshot,
                        // dropping the flags already copied.
                        default:
                            Logger2.report("No known flag type");
                            return null;
                    }
                    FlagValue flagValue = (FlagValue) valueBuilder.build();
                    snapshotBuilder.copyOnWrite();
                    ((FlagSnapshot) snapshotBuilder.instance).addFlag(flagValue);
                }
                // Token, source name and version are always copied; the payload is copied only
                // when hasPayload is true.
                String token = bundle.getToken();
                snapshotBuilder.copyOnWrite();
                ((FlagSnapshot) snapshotBuilder.instance).setToken(token);
                String sourceName = bundle.getSourceName();
                snapshotBuilder.copyOnWrite();
                ((FlagSnapshot) snapshotBuilder.instance).setSourceName(sourceName);
                long version = bundle.getVersion();
                snapshotBuilder.copyOnWrite();
                ((FlagSnapshot) snapshotBuilder.instance).setVersion(version);
                if (bundle.hasPayload()) {
                    ByteData payload = bundle.getPayload();
                    snapshotBuilder.copyOnWrite();
                    ((FlagSnapshot) snapshotBuilder.instance).setPayload(payload);
                }
                return (FlagSnapshot) snapshotBuilder.build();
            default:
                StatusError error = (StatusError) obj;
                // Only error code 29514 is converted; every other error is rethrown unchanged.
                if (error.code != 29514) {
                    throw error;
                }
                // The response carries only a fetch status whose timestamp is the current time in
                // epoch milliseconds.
                MessageBuilder responseBuilder = FlagResponse.newBuilder();
                MessageBuilder statusBuilder = FetchStatus.newBuilder();
                long currentTimeMillis = System.currentTimeMillis();
                statusBuilder.copyOnWrite();
                ((FetchStatus) statusBuilder.instance).setTimestamp(currentTimeMillis);
                responseBuilder.copyOnWrite();
                ((FlagResponse) responseBuilder.instance).setStatus((FetchStatus) statusBuilder.build());
                return (FlagResponse) responseBuilder.build();
        }
    }
}
