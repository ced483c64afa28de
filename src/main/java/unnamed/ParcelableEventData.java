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
        int p = ContextUtil.writeHeaderPlaceholder(parcel, 20293);
        ContextUtil.writeStringField(parcel, 1, this.key);
        long timestamp = this.timestamp;
        ContextUtil.writeShortPair(parcel, 2, 8);
        parcel.writeLong(timestamp);
        ContextUtil.writeParcelableField(parcel, 3, this.sessionData, flags);
        ContextUtil.writeBundleField(parcel, 4, this.extras);
        ContextUtil.writeStringField(parcel, 5, this.source);
        ContextUtil.writeStringField(parcel, 6, this.medium);
        ContextUtil.writeStringField(parcel, 7, this.campaign);
        ContextUtil.writeStringField(parcel, 8, this.content);
        ContextUtil.finishField(parcel, p);
    }
}
