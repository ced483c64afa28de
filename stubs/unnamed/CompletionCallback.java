package unnamed;

import android.util.Log;

/**
 * Stand-in for the FCM subscription's completion listener: logs that the topics step finished.
 */
public final class CompletionCallback implements Runnable {
    public final byte kind;

    public CompletionCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        Log.d("FileExplorerApp", "Topic subscription finished");
    }
}
