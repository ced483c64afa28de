package unnamed;

import java.io.IOException;

/** Stand-in for Media3's BinarySearchSeeker.TimestampSeeker: finds a timestamp in a window of the input. */
public interface TimestampSearcher {
    SearchResult seekPsFrame(InputSource input, long targetTimestamp) throws IOException;

    /** The seek is over: the window's bytes are let go. */
    void writeTemplate();
}
