/*
 * A Runnable whose kind picks the action. Kind 27 only counts down the latch, which releases a
 * thread waiting on it. Every other kind opens the system Bluetooth settings.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.concurrent.CountDownLatch;

/**
 * Work on the main thread that needs only a context. Kind 14: Bluetooth could not be switched
 * from the launcher (TaskDispatcher 25), so the system's Bluetooth settings are opened instead.
 * Kind 27: a received cloud message's ack (ArtAndAckTask kind 2). Play services, which would be told
 * the message id, is a stand-in here, so the ack only releases the receiver waiting on it.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final byte kind;

    public ContextTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * Only the five-argument constructor sets these two fields, and run reads latch for kind 27.
     */
    public ReceivedMessage message;
    public CountDownLatch latch;

    public ContextTask(byte kind, Context context, ReceivedMessage message, CountDownLatch latch, boolean flag) {
        this(context, kind);
        this.message = message;
        this.latch = latch;
    }

    @Override
    public final void run() {
        if (this.kind == 27) {
            this.latch.countDown();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // NEW_TASK lets the settings screen start even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log2.error("Bluetooth", e);
        }
    }
}
