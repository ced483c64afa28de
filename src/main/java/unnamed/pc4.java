/*
 * Keeps a striped pool of reusable mc4 nodes. a() pushes a released node onto a linked stack
 * chosen by the current thread's id, and b() pops one from it or allocates a fresh node when the
 * stripe is empty or busy. A stripe is claimed by swapping in the shared sentinel and released by
 * storing the new head.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class pc4 {
    public static final mc4 a;
    public static final int b;
    public static final AtomicReference[] c;

    static {
        a = new mc4(new byte[0], 0, 0, false);
        // Stripe count is a power of two so the thread id can be masked. For example, 4 processors
        // give highestOneBit(7) = 4 stripes and mask 3.
        int stripeCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        b = stripeCount;
        AtomicReference[] references = new AtomicReference[stripeCount];
        for (int i = 0; i < stripeCount; i++) {
            references[i] = new AtomicReference<>();
        }
        c = references;
    }

    public static final void a(mc4 node) {
        // Only unlinked nodes are pooled. A node with f or g set reaches j7.f with a failure
        // message, and a node with d set is simply not pooled.
        if (node.f == null && node.g == null) {
            if (!node.d) {
                AtomicReference reference = c[(int) (Thread.currentThread().getId() & b - 1L)];
                mc4 sentinel = a;
                mc4 head = (mc4) reference.getAndSet(sentinel);
                // the sentinel means another thread is using this stripe
                if (head != sentinel) {
                    int size;
                    if (head != null) {
                        size = head.c;
                    } else {
                        size = 0;
                    }
                    // head.c holds the stripe's running total at 8192 per node, so at most 8 nodes
                    // (65536) are kept. When that total is reached the head is put back unchanged
                    // and the node is not added.
                    if (size >= 65536) {
                        reference.set(head);
                        return;
                    }
                    node.f = head;
                    node.b = 0;
                    node.c = size + 8192;
                    reference.set(node);
                    return;
                }
            }
            return;
        }
        j7.f("Failed requirement.");
    }

    public static final mc4 b() {
        AtomicReference reference = c[(int) (Thread.currentThread().getId() & b - 1L)];
        mc4 sentinel = a;
        mc4 head = (mc4) reference.getAndSet(sentinel);
        if (head == sentinel) {
            return new mc4();
        }
        if (head == null) {
            reference.set(null);
            return new mc4();
        }
        // Storing the next node as head also releases the stripe. The link and size are cleared so
        // the node leaves the pool standalone.
        reference.set(head.f);
        head.f = null;
        head.c = 0;
        return head;
    }
}
