/*
 * Parcelable holding a code and three strings, written as one object with field ids 1 to 4 in the
 * order code, id, name, extra. Its creator is the shared ListCreator built with mode 6.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends ParcelBase {
    public static final Parcelable.Creator<StatusParcel> CREATOR = new ListCreator((byte) 6);
    public final int code;
    public final String extra;
    public final String id;
    public final String name;

    public StatusParcel(String str, int i, String str2, String str3) {
        this.code = i;
        this.id = str;
        this.name = str2;
        this.extra = str3;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns the start position that finishObject needs to close the object.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The header for field 1 declares a 4-byte int, and the code itself follows it.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 2, this.id);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.writeString(parcel, 4, this.extra);
        ParcelWriter.finishObject(parcel, start);
    }
}
