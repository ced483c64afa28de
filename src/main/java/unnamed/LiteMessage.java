/*
 * Wraps a FieldSet of extension values with protocol buffer wire encoding and a switch that makes
 * them immutable. writeField encodes one field: the tag first, then the payload chosen by its
 * FieldType, with groups wrapped in start and end group tags. makeImmutable freezes nested message
 * values first and then the set's maps. equals and hashCode both go by the extension set alone.
 * The static block builds one instance through the int constructor, which freezes it at once.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class LiteMessage {

    public static final int DEFAULT_TAG = 0;
    /**
     * Created fresh in each constructor; clone builds a new set rather than sharing this one.
     */
    public final FieldSet extensions;
    /**
     * Whether this message is immutable.
     */
    public boolean immutable;

    static {
        new LiteMessage(0);
    }

    public LiteMessage() {
        extensions = new FieldSet();
    }

    /**
     * The int argument is ignored. Once the first makeImmutable call completes it sets immutable,
     * so the second call returns at the guard.
     */
    public LiteMessage(int unused) {
        FieldSet fields = new FieldSet();
        extensions = fields;
        makeImmutable();
        makeImmutable();
    }

    /**
     * Writes the tag with the type's wire type, then the value cast to the Java class that its
     * FieldType implies. A value of the wrong class throws ClassCastException.
     */
    public static void writeField(CodedWriter writer, FieldType type, int tag, Object value) {
        if (type != FieldType.GROUP) {
            writer.writeTag(tag, type.wireType);
            switch (type) {
                case BOOL:
                    // Booleans take a single raw byte, 1 or 0.
                    writer.writeRawByte(((Boolean) value) ? (byte) 1 : (byte) 0);
                    break;
                case BYTES:
                    // Bytes may come as a ByteBlob or a byte[]; the array form is written with its
                    // length first.
                    if (value instanceof ByteBlob) {
                        writer.writeBytesNoTag(((ByteBlob) value));
                    } else {
                        byte[] bytes = (byte[]) value;
                        writer.writeByteArrayNoTag(bytes.length, bytes);
                    }
                    break;
                case STRING:
                    if (value instanceof ByteBlob) writer.writeBytesNoTag(((ByteBlob) value));
                    else writer.writeStringNoTag((String) value);
                    break;
                case FIXED64:
                    writer.writeFixed64NoTag((Long) value);
                    break;
                case UINT64:
                    writer.writeUInt64NoTag((Long) value);
                    break;
                case FIXED32:
                    writer.writeFixed32NoTag((Integer) value);
                    break;
                case UINT32:
                    writer.writeUInt32NoTag((Integer) value);
                    break;
                case ENUM:
                    if (value instanceof Countable) {
                        // Enums may be a Countable, written as its count(), or a plain Integer.
                        writer.writeInt32NoTag(((Countable) value).count());
                    } else {
                        writer.writeInt32NoTag((Integer) value);
                    }
                    break;
                case INT32:
                    writer.writeInt32NoTag(((Integer) value));
                    break;
                case DOUBLE:
                    // Doubles and floats are written as their raw IEEE bits at fixed width, so NaN
                    // payloads pass through unchanged.
                    writer.writeFixed64NoTag(Double.doubleToRawLongBits(((Double) value)));
                    break;
                case FLOAT:
                    writer.writeFixed32NoTag(Float.floatToRawIntBits(((Float) value)));
                    break;
                case INT64:
                    // INT64 goes through the same writer call as UINT64.
                    writer.writeUInt64NoTag(((Long) value));
                    break;

                case SFIXED32:
                    writer.writeFixed32NoTag(((Integer) value));
                    break;
                case SFIXED64:
                    writer.writeFixed64NoTag(((Long) value));
                    break;
                case SINT32: {
                    // zigzag encoding
                    int rawValue = (Integer) value;
                    // Zigzag maps signed values to unsigned so small magnitudes stay short: 0→0,
                    // -1→1, 1→2, -2→3. For -1, (-2) ^ (-1) = 1.
                    writer.writeUInt32NoTag((rawValue << 1) ^ (rawValue >> 31));
                    break;
                }
                case SINT64: {
                    // zigzag encoding
                    long rawValue = (Long) value;
                    // The same mapping on 64 bits. The arithmetic shift by 63 gives all ones for
                    // negatives and zero otherwise.
                    writer.writeUInt64NoTag((rawValue << 1) ^ (rawValue >> 63));
                    break;
                }
                case GROUP:
                    ((GeneratedMessageBase) (SerializableMessage) value).writeTo(writer);
                    break;
                case MESSAGE:
                    writer.writeMessageNoTag((SerializableMessage) value);
                    break;
                default:
                    break;
            }
        } else {
            // Groups carry no length prefix, so the end tag with the same field number marks where
            // the body stops.
            SerializableMessage group = (SerializableMessage) value;
            // start group and end group tags around the group body
            writer.writeTag(tag, 3);
            ((GeneratedMessageBase) group).writeTo(writer);
            writer.writeTag(tag, 4);
        }
    }

    /**
     * Makes the stored messages and the field map immutable.
     */
    public final void makeImmutable() {
        // Freezing runs once; later calls return straight away.
        if (immutable)
            return;

        FieldSet extFields = extensions;

        // Nested message values are frozen before the set's own maps, covering both the indexed
        // entries and the overflow map.
        for (int i = 0, s = extFields.entryCount; i < s; i++) {
            Object o = extFields.getEntryAt(i).value;
            if (o instanceof GeneratedMessageBase) {
                GeneratedMessageBase message = (GeneratedMessageBase) o;
                // Each message is frozen through its class's schema and then flagged immutable.
                SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }

        for (Object item : extFields.getOverflowEntries()) {
            Object o = ((Map.Entry) item).getValue();
            if (o instanceof GeneratedMessageBase) {
                GeneratedMessageBase message = (GeneratedMessageBase) o;
                SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }

        if (!extFields.immutable) {
            // stored entries are not supported here
            if (extFields.entryCount > 0) {
                // throw null raises a NullPointerException, so any indexed entry ends the call
                // before either flag is set.
                throw null;
            }
            Iterator iterator = extFields.getOverflowEntries().iterator();
            if (iterator.hasNext()) {
                iterator.next();
                // A non-empty overflow map calls Errors.fail and returns without setting either
                // flag.
                Errors.fail();
                return;
            }
        }

        if (!extFields.immutable) {
            // Only an empty, still-mutable set gets this far. Each map becomes the shared empty
            // map or an unmodifiable view, and then the set is marked immutable.
            extFields.overflowEntries = extFields.overflowEntries.isEmpty()
                    ? Collections.EMPTY_MAP : Collections.unmodifiableMap(extFields.overflowEntries);
            extFields.descendingOverflowEntries = extFields.descendingOverflowEntries.isEmpty()
                    ? Collections.EMPTY_MAP : Collections.unmodifiableMap(extFields.descendingOverflowEntries);
            extFields.immutable = true;
        }

        immutable = true;
    }

    @Override
    public final Object clone() {
        // The new, empty, mutable copy is returned only when the extension set is empty.
        LiteMessage cloned = new LiteMessage();
        FieldSet extFields = extensions;
        if (extFields.entryCount > 0) {
            // Any indexed entry throws NullPointerException.
            throw null;
        }
        Iterator iterator = extFields.getOverflowEntries().iterator();
        if (!iterator.hasNext()) {
            return cloned;
        }
        Map.Entry entry = (Map.Entry) iterator.next();
        // A null first key throws NullPointerException. Any other first entry calls Errors.fail,
        // and null is returned if that call comes back.
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        Errors.fail();
        return null;
    }

    @Override
    public final boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof LiteMessage)) {
            return false;
        }

        LiteMessage other = (LiteMessage) object;

        // Two messages are equal when their extension sets are equal, whatever their immutable
        // flags.
        return extensions.equals(other.extensions);
    }

    @Override
    public final int hashCode() {
        // Hashes the same set that equals compares, so equal messages hash alike.
        return extensions.hashCode();
    }

}
