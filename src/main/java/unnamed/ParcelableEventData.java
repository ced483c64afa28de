/*
 * Parcelable record of an event key, timestamp, session payload, extras Bundle and four string
 * attributes. It is written through ParcelWriter as a header-framed object whose fields carry ids
 * 1 to 8, and read back through the shared CREATOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEventData extends ParcelBase {
    public static final Parcelable.Creator<ParcelableEventData> CREATOR = new TypedParcelCreator((byte) 10);
    public final String campaign;
    public final String content;
    public final Bundle extras;
    public final String key;
    public final String medium;
    /**
     * Unlike the other fields, sessionData and timestamp are not final and may be replaced after
     * construction.
     */
    public ParcelPayload sessionData;
    public final String source;
    public long timestamp;

    public ParcelableEventData(String key, long timestamp, ParcelPayload sessionData, Bundle extras, String source, String medium, String campaign, String content) {
        this.key = key;
        this.timestamp = timestamp;
        this.sessionData = sessionData;
        this.extras = extras;
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.content = content;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is handed to finishObjectHeader at the end, closing the object
        // opened here.
        int p = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.key);
        long timestamp = this.timestamp;
        // The long is written by hand: a header for field id 2 declaring 8 bytes, then the raw
        // value.
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeLong(timestamp);
        ParcelWriter.writeParcelable(parcel, 3, this.sessionData, flags);
        ParcelWriter.writeBundle(parcel, 4, this.extras);
        ParcelWriter.writeString(parcel, 5, this.source);
        ParcelWriter.writeString(parcel, 6, this.medium);
        ParcelWriter.writeString(parcel, 7, this.campaign);
        ParcelWriter.writeString(parcel, 8, this.content);
        ParcelWriter.finishObjectHeader(parcel, p);
    }
}
