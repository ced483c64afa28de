/*
 * Holds a 128-bit identifier as two longs, orders values by unsigned comparison of the high half
 * then the low half, and prints the hyphenated 36-character form. Java serialization always goes
 * through UuidSerializationProxy: writeReplace substitutes the proxy and readObject refuses direct
 * reads.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class UuidValue implements Comparable, Serializable {
    public final long mostSignificantBits;

    public final long leastSignificantBits;

    public static final UuidValue NIL = new UuidValue(0L, 0L);

    public UuidValue(long j, long j2) {
        this.mostSignificantBits = j;
        this.leastSignificantBits = j2;
    }

    /**
     * Refuses any stream that tries to build this class directly.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    /**
     * Copies both halves into a proxy that is written in this object's place.
     */
    private final Object writeReplace() {
        UuidSerializationProxy uuidSerializationProxy = new UuidSerializationProxy();
        uuidSerializationProxy.mostSignificantBits = this.mostSignificantBits;
        uuidSerializationProxy.leastSignificantBits = this.leastSignificantBits;
        return uuidSerializationProxy;
    }

    @Override
    public final int compareTo(Object obj) {
        UuidValue uuid = (UuidValue) obj;
        // Unsigned, so a high half with its top bit set sorts after one without, where a signed
        // compare would put it first.
        int compareUnsigned = Long.compareUnsigned(this.mostSignificantBits, uuid.mostSignificantBits);
        if (compareUnsigned != 0) {
            return compareUnsigned;
        }
        return Long.compareUnsigned(this.leastSignificantBits, uuid.leastSignificantBits);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UuidValue)) {
            return false;
        }
        UuidValue uuid = (UuidValue) obj;
        if (this.mostSignificantBits == uuid.mostSignificantBits && this.leastSignificantBits == uuid.leastSignificantBits) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR of the halves, so swapping the two halves gives the same hash.
        return Long.hashCode(this.mostSignificantBits ^ this.leastSignificantBits);
    }

    @Override
    public final String toString() {
        long j = this.mostSignificantBits;
        long j2 = this.leastSignificantBits;
        // 8-4-4-4-12 hex digits separated by '-'
        byte[] bArr = new byte[36];
        // The high half fills the first three groups and the low half the last two; bytes 8, 13,
        // 18 and 23 hold '-' (45).
        Encoding.writeHexBits(j, bArr, 0, 0, 4);
        bArr[8] = 45;
        Encoding.writeHexBits(j, bArr, 9, 4, 6);
        bArr[13] = 45;
        Encoding.writeHexBits(j, bArr, 14, 6, 8);
        bArr[18] = 45;
        Encoding.writeHexBits(j2, bArr, 19, 0, 2);
        bArr[23] = 45;
        Encoding.writeHexBits(j2, bArr, 24, 2, 8);
        return new String(bArr, v60.a);
    }
}
