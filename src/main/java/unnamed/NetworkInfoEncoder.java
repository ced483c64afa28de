/*
 * Serializes a network connection event by writing its networkType and mobileSubtype fields under
 * fixed keys through the encoder context; the shared INSTANCE holds no state.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements ed3 {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldKey NETWORK_TYPE_KEY = FieldKey.of("networkType");
    public static final FieldKey MOBILE_SUBTYPE_KEY = FieldKey.of("mobileSubtype");

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        NetworkConnectionEvent networkConnectionEvent = (NetworkConnectionEvent) obj;
        fd3 objectEncoderContext = (fd3) obj2;
        // Casts to NetworkConnectionEventImpl, so any other implementation of the event throws
        // ClassCastException.
        objectEncoderContext.a(NETWORK_TYPE_KEY, ((NetworkConnectionEventImpl) networkConnectionEvent).networkType);
        objectEncoderContext.a(MOBILE_SUBTYPE_KEY, ((NetworkConnectionEventImpl) networkConnectionEvent).mobileSubtype);
    }
}
