package unnamed;

import java.util.ArrayList;

/** Hears how a load ended: a folder's items loaded, or a mediation ad failed with an error. */
public interface LoadListener {
    void onFolderLoaded(ArrayList items);

    void onLoadFailed(AdError2 error);
}
