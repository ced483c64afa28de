/*
 * Callbacks that read track data from a MediaExtractor, which may throw IOException, and metadata
 * from a MediaMetadataRetriever into a target.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaInspector {

    void extractTracks(MediaExtractor extractor, Object target) throws IOException;

    void retrieveMetadata(MediaMetadataRetriever retriever, Object target);

}
