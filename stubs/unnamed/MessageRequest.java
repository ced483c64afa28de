package unnamed;

import android.os.Bundle;

/** Stand-in for Firebase Messaging's request to the Play services messenger. */
public final class MessageRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final byte kind;

    public MessageRequest(int id, int what, Bundle data, byte kind) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.kind = kind;
    }
}
