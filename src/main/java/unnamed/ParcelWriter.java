/*
 * Static helpers that write tagged fields into a Parcel. Values of variable size go between
 * beginObjectHeader and finishObjectHeader, which reserve a size slot before the value and fill it
 * in afterwards, so the two must be paired around exactly one value. writeHeader writes the short
 * form for values whose size is known beforehand.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Play services safe-parcel writer bundled with the app (ContextUtil held a copy): each field
 * is a header (its id in the low 16 bits, its size in the high 16 bits or, when 0xFFFF, in the int
 * that follows) and then its value. A null value writes nothing, so the field is simply absent.
 */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    /**
     * Writes the object header (id 20293 for a whole object) with a zero size slot and returns the
     * position just past it, which finishObjectHeader needs.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // OR with -65536 sets the high 16 bits to 0xFFFF, which marks that the size follows in the
        // next int.
        parcel.writeInt(id | -65536);
        parcel.writeInt(0);
        // For example, a header written at position 0 takes 8 bytes, so 8 is returned and the size
        // slot sits at 4.
        return parcel.dataPosition();
    }

    /** Goes back to the size slot, writes the bytes written since begin, and returns to the end. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the zero slot written by beginObjectHeader; for example, start 8 and end 20
        // write 12 there.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A short header: the size in the high 16 bits and the id in the low 16 (id 1, size 4: 0x00040001). */
    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = beginObjectHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }
}
