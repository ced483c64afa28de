/*
 * Keeps a size-bounded, newest-first linked list of SpanEntry values. Each append either skips the
 * entry, replaces the head in place, or pushes a new head and trims the oldest node.
 */
package unnamed;

public final class ChunkBuffer {

    public ChunkNode head;

    public ChunkNode tail;
    public Long lastTimestamp;
    public boolean dirty;
    public int size;

    /**
     * The call always clears dirty, even when the entry ends up being skipped.
     */
    public final void append(SpanEntry entry) {
        TextContent content = entry.content;
        this.dirty = false;
        // An entry equal to the current head changes nothing, and with an empty list it is
        // compared against null.
        if (!entry.equals(this.head == null ? null : (SpanEntry) this.head.value)) {
            // When the text matches the head's text, the head's value is swapped without touching
            // size, so re-appending an updated entry with the same text does not grow the buffer.
            if (Equality.areEqual(content.text, this.head == null ? null : ((SpanEntry) this.head.value).content.text)) {
                ChunkNode node = this.head;
                if (node == null) {
                    return;
                }
                node.value = entry;
                return;
            }
            // New entries go to the front and clear tail. The text length is then added to the
            // running size.
            this.head = new ChunkNode(this.head, entry);
            this.tail = null;
            this.size = content.text.length() + this.size;
            // Example: with size at 99990, a 20-character text brings it to 100010, so the last
            // node is unlinked; each append removes at most one node.
            if (this.size > 100000) {
                ChunkNode last = this.head;
                if (last != null && last.next != null) {
                    // Walk to the second-to-last node and cut off the oldest one
                    while (((ChunkNode) last.next).next != null) {
                        last = (ChunkNode) last.next;
                    }
                    last.next = null;
                }
            }
        }
    }
}
