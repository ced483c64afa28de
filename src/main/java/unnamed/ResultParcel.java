/*
 * Parcelable result carrying an integer code, a payload and options, written as numbered fields 1
 * to 3 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends ParcelBase {
    /**
     * Android reads this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultCreator((byte) 8);
    public final int code;
    public final ResultPayload payload;
    public final ResultOptions options;

    public ResultParcel(int i, ResultPayload resultPayload, ResultOptions resultOptions) {
        this.code = i;
        this.payload = resultPayload;
        this.options = resultOptions;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header opened here is closed with its saved position after all three fields, so
        // finishObjectHeader has to stay last.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeParcelable(parcel, 2, this.payload, i);
        ParcelWriter.writeParcelable(parcel, 3, this.options, i);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
