package unnamed;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/** Stand-in for a Play services success continuation: the next task made from a result. */
public interface TaskContinuation {
    PendingTask continueWith(Object obj) throws InterruptedException, ExecutionException, JSONException;
}
