/*
 * Checks an EntryHeader and copies its payload out through a ByteReader. All checks run in the
 * constructor, so a parser that exists always holds a complete payload.
 */
package unnamed;

/**
 * Reads a type 1 entry: a one-byte version, then a four-byte little-endian length and that many bytes
 * of payload. An entry of another type, or one too short for its length, is refused.
 */
public final class EntryParser {
    public final int version;
    public final byte[] payload;

    public EntryParser(EntryHeader header) throws EntryFormatException {
        // Five bytes is the minimum: one version byte plus four length bytes, even when the
        // payload is empty.
        if (header.type != 1 || header.data == null || header.data.length < 5) {
            throw new EntryFormatException("Not a type 1 entry");
        }
        ByteReader reader = new ByteReader(header.data);
        version = reader.readUnsignedByte();
        long length = reader.readUnsignedIntLe();
        // Comparing with bytesLeft before the casts keeps them in int range. For example, 9 bytes
        // of data leave 4 after the header, so a length of 4 passes and 5 is refused.
        if (length > reader.bytesLeft()) {
            throw new EntryFormatException("Entry shorter than its length " + length);
        }
        payload = new byte[(int) length];
        reader.readBytes(payload, 0, (int) length);
    }
}
