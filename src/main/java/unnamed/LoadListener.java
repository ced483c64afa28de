/*
 * Callback for how a load ended: items arrive through onFolderLoaded and failures through
 * onLoadFailed. onLoadResult defaults to doing nothing, so only upload schedulers need to override
 * it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Hears how a load ended: a folder's items loaded, or a mediation ad failed with an error; or, for
 * the data transport uploader, when its next upload is due (UploadScheduler).
 */
public interface LoadListener {
    void onFolderLoaded(ArrayList items);

    void onLoadFailed(AdError2 error);

    /**
     * The data transport work scheduler's call: the context's upload is to run again as attempt
     * number attempt (force: even when one is already due). Listeners that schedule no uploads
     * have nothing to do with it.
     */
    default void onLoadResult(EventContext context, int attempt, boolean force) {
    }
}
