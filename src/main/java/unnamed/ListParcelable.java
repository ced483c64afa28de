/*
 * Wraps a list so it can be written into an Android Parcel as a single object with a header. The
 * list is stored as field 1. The header opened by beginObjectHeader must be closed with its
 * returned position after the fields are written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ListParcelable extends ParcelBase {
    /**
     * ListCreator with variant 0 rebuilds instances on the reading side.
     */
    public static final Parcelable.Creator<ListParcelable> CREATOR = new ListCreator((byte) 0);
    public final List items;

    public ListParcelable(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeList(parcel, 1, this.items);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
