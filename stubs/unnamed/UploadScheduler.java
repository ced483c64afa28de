package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the data transport's work scheduler (JobInfoScheduler), which would have the job
 * scheduler run a context's upload later. Here the due uploads are only kept, each context with its
 * attempt number, until TransportUploader.load runs them (and they send nothing).
 */
public final class UploadScheduler implements LoadListener {
    public final LinkedHashMap<EventContext, Integer> due = new LinkedHashMap<>();

    /** Notes the context's upload as attempt number attempt; one already due stays unless forced. */
    @Override
    public final synchronized void onLoadResult(EventContext context, int attempt, boolean force) {
        if (force || !due.containsKey(context)) {
            due.put(context, attempt);
        }
    }

    /** The due uploads, taken out of the schedule. */
    public final synchronized ArrayList<Map.Entry<EventContext, Integer>> takeDue() {
        ArrayList<Map.Entry<EventContext, Integer>> list = new ArrayList<>(due.entrySet());
        due.clear();
        return list;
    }

    /** Not a folder or ad listener: there is no folder load to hear. */
    @Override
    public final void onFolderLoaded(ArrayList items) {
    }

    /** Not a folder or ad listener: there is no ad load to hear. */
    @Override
    public final void onLoadFailed(AdError2 error) {
    }
}
