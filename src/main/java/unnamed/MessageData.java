/*
 * Exactly one of text and bytes is set, depending on which constructor ran; isBinary tells a
 * reader which one to use, and the other is null.
 */
package unnamed;

/** A message from a page's script: text, or (isBinary) an array buffer. */
public final class MessageData {
    public final String text;
    public final byte[] bytes;
    public final boolean isBinary;

    public MessageData(String text) {
        this.text = text;
        this.bytes = null;
        this.isBinary = false;
    }

    public MessageData(byte[] bytes) {
        this.text = null;
        this.bytes = bytes;
        this.isBinary = true;
    }
}
