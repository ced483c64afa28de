/*
 * Lists the protobuf field types, pairing each with the Java-side WireType it maps to and its
 * wire-format tag number. Those numbers are 0 for varint, 1 for fixed 64-bit, 2 for
 * length-delimited, 3 for start-group and 5 for fixed 32-bit.
 */
package unnamed;

public enum FieldType {
    DOUBLE(WireType.DOUBLE, 1),
    FLOAT(WireType.FLOAT, 5),
    INT64(WireType.LONG, 0),
    UINT64(WireType.LONG, 0),
    INT32(WireType.INT, 0),
    FIXED64(WireType.LONG, 1),
    FIXED32(WireType.INT, 5),
    BOOL(WireType.BOOLEAN, 0),
    STRING(WireType.STRING, 2),
    GROUP(WireType.MESSAGE, 3),
    MESSAGE(WireType.MESSAGE, 2),
    BYTES(WireType.BYTE_STRING, 2),
    UINT32(WireType.INT, 0),
    ENUM(WireType.ENUM, 0),
    SFIXED32(WireType.INT, 5),
    SFIXED64(WireType.LONG, 1),
    SINT32(WireType.INT, 0),
    SINT64(WireType.LONG, 0);
    
    public final WireType wireType;
    public final byte wireTypeId;

    private FieldType(WireType wireType, int wireTypeId) {
        this.wireType = wireType;
        // The int is narrowed to byte, which holds every tag used here because all are below 8.
        this.wireTypeId = (byte) wireTypeId;
    }
}
