package unnamed;

import java.io.OutputStream;
import java.util.Map;

/** Stand-in for Firebase encoders' stream encoding context: the output and the encoders by type. */
public final class StreamEncoder {
    public final OutputStream output;
    public final Map objectEncoders;
    public final Map valueEncoders;

    public StreamEncoder(OutputStream output, Map objectEncoders, Map valueEncoders) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
    }
}
