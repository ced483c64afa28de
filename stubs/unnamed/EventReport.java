package unnamed;

import android.os.Bundle;

/** Stand-in for the Google Mobile Ads SDK's event report (a ping); nothing is sent. */
public final class EventReport {
    public final Bundle params = new Bundle();

    public final void putParam(String key, String value) {
        params.putString(key, value);
    }

    /** There is no ads service: the report is dropped. */
    public final void send() {
        params.clear();
    }
}
