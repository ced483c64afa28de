/*
 * Parcelable holding one string, written as field 1 between a header placeholder and finishField,
 * which completes that header; CREATOR is a ParcelCreator selected by code 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextPayload extends ParcelBase {
    public static final Parcelable.Creator<TextPayload> CREATOR = new ParcelCreator((byte) 4);
    public final String text;

    public TextPayload(String text_) {
        text = text_;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = LauncherHelpers.writeHeaderPlaceholder(out, 20293);
        LauncherHelpers.writeStringField(out, 1, this.text);
        LauncherHelpers.finishField(out, header);
    }
}
