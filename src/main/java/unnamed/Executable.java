package unnamed;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface Executable {
    /* Produces a result for the given input. */
    PendingTask execute2(Object val) throws InterruptedException, ExecutionException, JSONException;
}
