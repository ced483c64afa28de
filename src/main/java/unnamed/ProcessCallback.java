package unnamed;

import android.content.Context;

/** Told once the ads start-up (InitGate) is over. */
public interface ProcessCallback {
    void onProcessed(Context context);
}
