package unnamed;

import android.content.Intent;

/**
 * Stand-in for Play services' cloud message (CloudMessage): the received broadcast's intent and the
 * message id its ack names.
 */
public final class ReceivedMessage {
    public final Intent intent;

    public ReceivedMessage(Intent intent) {
        this.intent = intent;
    }

    public final String getMessageId() {
        String id = this.intent.getStringExtra("google.message_id");
        return id != null ? id : this.intent.getStringExtra("message_id");
    }
}
