/*
 * Defines a protobuf-style event record with a type, a name and a timestamp. Each field raises its
 * own bit in bitField0 once it is set. The static setters write a field and raise its presence
 * bit, and newBuilder starts from the shared default instance created when the class loads.
 */
package unnamed;

public final class EventRecordMessage extends ProtoBase
{
    private static final EventRecordMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: 0x1 for type, 0x2 for name and 0x4 for timestamp.
     */
    private int bitField0;
    private int enumValue;
    private String name;
    private long timestampMillis;

    static {
        DEFAULT_INSTANCE = new EventRecordMessage();
        ProtoBase.registerDefaultInstance(EventRecordMessage.class, DEFAULT_INSTANCE);
    }
    
    public EventRecordMessage() {
        this.name = "";
    }
    
    public static EventRecordBuilder newBuilder() {
        return (EventRecordBuilder)EventRecordMessage.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static void setName(final EventRecordMessage eventRecordMessage, final String name) {
        eventRecordMessage.bitField0 |= 0x2;
        eventRecordMessage.name = name;
    }
    
    public static void setTimestamp(final EventRecordMessage eventRecordMessage, final long timestampMillis) {
        eventRecordMessage.bitField0 |= 0x4;
        eventRecordMessage.timestampMillis = timestampMillis;
    }
    
    /**
     * Stores n minus 2, so passing n = 3 leaves enumValue at 1.
     */
    public static void setType(final EventRecordMessage eventRecordMessage, final int n) {
        eventRecordMessage.enumValue = n - 2;
        eventRecordMessage.bitField0 |= 0x1;
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        // The argument is shifted down by one before matching. So n = 1 gives the byte flag, n = 3
        // the field info, n = 4 a new message, n = 5 a builder and n = 6 the default instance. Any
        // other n, including 2, throws.
        final int n2 = n - 1;
        if (n2 == 0) {
            return (byte)1;
        }
        if (n2 != 2) {
            if (n2 == 3) {
                return new EventRecordMessage();
            }
            if (n2 == 4) {
                return new EventRecordBuilder((ProtoBase)EventRecordMessage.DEFAULT_INSTANCE);
            }
            if (n2 != 5) {
                throw null;
            }
            return EventRecordMessage.DEFAULT_INSTANCE;
        }
        else {
            final Object[] value = { "", "", "", "" };
            final EventRecordMessage default_INSTANCE = EventRecordMessage.DEFAULT_INSTANCE;
            return new ProtoInfo(default_INSTANCE, "", value);
        }
    }
}
