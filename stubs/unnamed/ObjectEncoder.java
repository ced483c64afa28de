package unnamed;

import java.io.IOException;

/** Stand-in for Firebase encoders' ObjectEncoder: writes one object's fields into the context. */
public interface ObjectEncoder {
    void encode(Object obj, StreamEncoder context) throws IOException;
}
