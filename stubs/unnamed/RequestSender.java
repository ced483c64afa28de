package unnamed;

import java.io.IOException;

/**
 * Stand-in for the Play services client that carries Firebase Messaging calls. There is no Play
 * services here: every call fails with "SERVICE_NOT_AVAILABLE" and nothing is sent.
 */
public final class RequestSender {
    public final PendingTask send(int method, TaskRequestBuilder call) {
        return TaskUtil.failed(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
