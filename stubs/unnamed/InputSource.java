package unnamed;

import java.io.IOException;

/** Stand-in for Media3's ExtractorInput: a media stream read at a position, with bytes peeked ahead. */
public interface InputSource {
    long getPosition();

    /** The whole length, or -1 when unknown. */
    long getLength();

    /** Copies length bytes from the current position into target without moving the position. */
    void peekFully(byte[] target, int offset, int length) throws IOException;
}
