/*
 * Merges the payloads of several BufferChunk objects into this chunk's own buffer, counting how
 * many were taken so the batch can be capped by maxCount and by buffer size; reset empties the
 * batch for reuse.
 */
package unnamed;

public final class BufferAccumulator extends BufferChunk {
    public int count;
    /**
     * Held in a byte, so the cap is at most 127 chunks.
     */
    public byte maxCount;
    /**
     * Source time of the most recently appended chunk; reset leaves it unchanged.
     */
    public long timestamp;

    public BufferAccumulator(int i) {
        super(i);
    }

    @Override
    public final void reset() {
        super.reset();
        this.count = 0;
    }

    public final boolean hasData() {
        return this.count > 0;
    }

    /**
     * Appends the chunk's data unless the batch is full (by count or by 3072000 bytes).
     */
    public final boolean append(BufferChunk bufferChunk) {
        boolean z = true;
        // Chunks carrying any of these three flags are refused with an exception rather than a
        // false return.
        CoroutineRunner.checkArgument(!bufferChunk.hasFlag(1073741824));
        CoroutineRunner.checkArgument(!bufferChunk.hasFlag(268435456));
        CoroutineRunner.checkArgument(!bufferChunk.hasFlag(4));
        // The first chunk is always taken, even past either limit, because hasData is false; e.g.
        // position 3,000,000 plus 100,000 remaining exceeds 3,072,000, so a later chunk is
        // refused.
        if (hasData() && (this.count >= this.maxCount || (bufferChunk.buffer != null && this.buffer != null && this.buffer.position() + bufferChunk.buffer.remaining() > 3072000))) {
            z = false;
        }
        if (z) {
            int i = this.count;
            this.count = i + 1;
            // Only the first chunk sets the batch's source time and flag 1.
            if (i == 0) {
                this.sourceTime = bufferChunk.sourceTime;
                if (bufferChunk.hasFlag(1)) {
                    this.flags = 1;
                }
            }
            if (bufferChunk.buffer != null) {
                ensureCapacity(bufferChunk.buffer.remaining());
                this.buffer.put(bufferChunk.buffer);
            }
            this.timestamp = bufferChunk.sourceTime;
        }
        return z;
    }
}
