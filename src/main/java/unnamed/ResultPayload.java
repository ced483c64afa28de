package unnamed;

import android.os.Parcelable;

/** The payload of a result parcel: what a finished request hands back. */
public interface ResultPayload extends Parcelable {
}
