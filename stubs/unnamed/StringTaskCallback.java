package unnamed;

import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for the Firebase Messaging GmsRpc answer reader (kind 12): the registration id in the
 * answer bundle, or its error as an IOException.
 */
public final class StringTaskCallback implements ResultHandler {
    public final String requestId;
    public final byte kind;

    public StringTaskCallback(String requestId, byte kind) {
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public final Object handleFetchResult(PendingTask task) throws Exception {
        Bundle answer = (Bundle) task.getResult();
        if (answer == null) throw new IOException("SERVICE_NOT_AVAILABLE");
        String id = answer.getString("registration_id");
        // Firebase Messaging also accepts unregistered and maps RST to INSTANCE_ID_RESET; this
        // stub does neither.
        if (id != null) return id;
        String error = answer.getString("error");
        throw new IOException(error != null ? error : "SERVICE_NOT_AVAILABLE");
    }
}
