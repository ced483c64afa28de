/*
 * A per-kind holder of spare objects: the deque stores instances kept for reuse, and the kind byte
 * tells pools apart.
 */
package unnamed;

import java.util.ArrayDeque;

/** Reusable objects of one kind kept for the next user (kind 10: the media helpers' buffers). */
public final class ObjectPool {
    public final byte kind;
    public final ArrayDeque<Object> free = new ArrayDeque<>();
    /** A key part kept secret (the RSA numbers WidgetLoader.buildPrivateKey checks). */
    public Object value;

    public ObjectPool(byte kind) {
        this.kind = kind;
    }
}
