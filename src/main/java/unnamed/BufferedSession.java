/*
 * Bundles a session's options and transport with a new 64-byte buffer and three public status
 * flags (failed, started, finished) that callers set.
 */
package unnamed;

public final class BufferedSession {
    public final Options2 options;
    public final ByteBuffer buffer;
    public final Transport transport;
    public boolean failed;
    public boolean started;
    public boolean finished;

    public BufferedSession(final Options2 options, final Transport transport) {
        this.options = options;
        this.transport = transport;
        byte[] bb = new byte[64];
        buffer = new ByteBuffer(64, bb);
    }
}
