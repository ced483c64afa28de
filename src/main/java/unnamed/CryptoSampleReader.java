/*
 * Reads sample data out of a linked chain of allocation nodes, each node covering a byte range
 * [start, end) of one Allocation's array. readSubsampleEncryption parses an optional encryption
 * header (IV plus clear and encrypted byte counts) into the buffer's crypto data and the platform
 * MediaCodec.CryptoInfo. It then handles an optional length-prefixed split between main data and
 * extraData, moving extras.offset and extras.size past everything consumed. copyOut and
 * copyToArray walk the chain from a given node and return where they stopped, so the parser chains
 * calls without rescanning. discardTo and reserveWritable manage the instance's head, tail and
 * write nodes against the allocator.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class CryptoSampleReader {
    public Object allocator;
    public Object cryptoInfo;
    public Object head;
    public long position;
    public Object tail;
    public Object write;

    /**
     * Every read starts at extras.offset; node must not lie past that position, since the copy
     * helpers only move forward.
     */
    public static AllocationNode readSubsampleEncryption(AllocationNode node, SampleBuffer buffer, SampleExtras extras, ParsableBytes scratch) {
        if (buffer.hasFlag(1073741824)) {
            long offset = extras.offset;
            // Stays 1 unless the header announces explicit subsample data.
            int subsampleCount = 1;
            scratch.reset(1);
            AllocationNode afterSignal = copyToArray(node, offset, scratch.data, 1);
            long position = offset + 1L;
            byte signalByte = scratch.data[0];
            // The top bit flags explicit subsample data and the low seven bits give the IV length;
            // e.g. 0x88 means subsamples present with an 8-byte IV.
            boolean subsampleEncryption = (signalByte & 0x80) != 0;
            int ivSize = signalByte & 0x7f;
            SampleCryptoData cryptoData = buffer.cryptoData;
            byte[] iv = cryptoData.iv;
            // The IV array is kept at 16 bytes and zeroed when reused, so a shorter IV leaves zero
            // bytes after it.
            if (iv == null) {
                cryptoData.iv = new byte[16];
            } else {
                Arrays.fill(iv, (byte) 0);
            }
            node = copyToArray(afterSignal, position, cryptoData.iv, ivSize);
            position += ivSize;
            if (subsampleEncryption) {
                scratch.reset(2);
                node = copyToArray(node, position, scratch.data, 2);
                position += 2L;
                // Read as an unsigned 16-bit value, so up to 65535 subsamples.
                subsampleCount = scratch.readUnsignedShort();
            }
            int[] clearByteCounts = cryptoData.clearByteCounts;
            // Existing arrays are reused when long enough, so they may be longer than
            // subsampleCount; only the first subsampleCount entries are valid.
            if (clearByteCounts == null || clearByteCounts.length < subsampleCount) {
                clearByteCounts = new int[subsampleCount];
            }
            int[] encryptedByteCounts = cryptoData.encryptedByteCounts;
            if (encryptedByteCounts == null || encryptedByteCounts.length < subsampleCount) {
                encryptedByteCounts = new int[subsampleCount];
            }
            if (subsampleEncryption) {
                // Each entry is a 2-byte clear count followed by a 4-byte encrypted count, so 3
                // subsamples need 18 bytes.
                int subsampleDataSize = subsampleCount * 6;
                scratch.reset(subsampleDataSize);
                node = copyToArray(node, position, scratch.data, subsampleDataSize);
                position += (long) subsampleDataSize;
                scratch.setPosition(0);
                for (int index = 0; index < subsampleCount; index++) {
                    clearByteCounts[index] = scratch.readUnsignedShort();
                    encryptedByteCounts[index] = scratch.readInt();
                }
            } else {
                // Without subsample data, the whole rest of the sample is one encrypted run. With
                // size 1000 and 9 header bytes read (signal byte plus an 8-byte IV), that run is
                // 991 bytes.
                clearByteCounts[0] = 0;
                encryptedByteCounts[0] = extras.size - (int) (position - extras.offset);
            }
            CryptoParams params = (CryptoParams) extras.cryptoParams;
            String platformDescription = PlatformInfo.description;
            byte[] key = params.key;
            byte[] ivBytes = cryptoData.iv;
            int mode = params.mode;
            int encryptBlocks = params.encryptBlocks;
            int skipBlocks = params.skipBlocks;
            cryptoData.subsampleCount = subsampleCount;
            cryptoData.clearByteCounts = clearByteCounts;
            cryptoData.encryptedByteCounts = encryptedByteCounts;
            cryptoData.key = key;
            cryptoData.iv = ivBytes;
            cryptoData.mode = mode;
            cryptoData.patternEncryptBlocks = encryptBlocks;
            cryptoData.patternSkipBlocks = skipBlocks;
            // The same values are mirrored into the platform CryptoInfo, whose pattern object
            // comes from patternHolder and is set, then reapplied.
            MediaCodec.CryptoInfo platformInfo = cryptoData.platformInfo;
            platformInfo.numSubSamples = subsampleCount;
            platformInfo.numBytesOfClearData = clearByteCounts;
            platformInfo.numBytesOfEncryptedData = encryptedByteCounts;
            platformInfo.key = key;
            platformInfo.iv = ivBytes;
            platformInfo.mode = mode;
            ObjectPair patternHolder = cryptoData.patternHolder;
            MediaCodec.CryptoInfo.Pattern pattern = (MediaCodec.CryptoInfo.Pattern) patternHolder.second;
            pattern.set(encryptBlocks, skipBlocks);
            ((MediaCodec.CryptoInfo) patternHolder.first).setPattern(pattern);
            // Advances the sample window past the header bytes, so the following steps read
            // payload only.
            long start = extras.offset;
            int bytesRead = (int) (position - start);
            extras.offset = start + bytesRead;
            extras.size -= bytesRead;
        }
        // Here the data starts with a 4-byte length; that many bytes go to buffer.data and the
        // rest to extraData. E.g. size 500 becomes 496 after the prefix, and a 300-byte sample
        // leaves 196 for extraData.
        if (buffer.hasFlag(268435456)) {
            scratch.reset(4);
            AllocationNode afterLength = copyToArray(node, extras.offset, scratch.data, 4);
            int sampleSize = scratch.readInt();
            extras.offset += 4L;
            extras.size -= 4;
            buffer.ensureCapacity(sampleSize);
            AllocationNode afterSample = copyOut(afterLength, extras.offset, buffer.data, sampleSize);
            extras.offset += (long) sampleSize;
            int remaining = extras.size - sampleSize;
            extras.size = remaining;
            ByteBuffer extraData = buffer.extraData;
            // extraData is cleared and reused if its capacity fits the remainder, otherwise
            // replaced by a new buffer of exactly that size.
            if (extraData != null && extraData.capacity() >= remaining) {
                buffer.extraData.clear();
            } else {
                buffer.extraData = ByteBuffer.allocate(remaining);
            }
            return copyOut(afterSample, extras.offset, buffer.extraData, extras.size);
        }
        // With no split, all remaining bytes go to buffer.data.
        buffer.ensureCapacity(extras.size);
        return copyOut(node, extras.offset, buffer.data, extras.size);
    }

    /**
     * Skips nodes ending at or before position, then copies node by node. E.g. a node [0,100) with
     * position 90 and length 30 gives 10 bytes from it and 20 from the next. Returns the node
     * holding the next unread byte.
     */
    public static AllocationNode copyOut(AllocationNode node, long position, ByteBuffer target, int length) {
        for (; position >= node.end; node = (AllocationNode) node.next) {}
        while (length > 0) {
            int chunk = Math.min(length, (int) (node.end - position));
            Allocation allocation = (Allocation) node.allocation;
            byte[] data = allocation.data;
            long offsetInNode = position - node.start;
            target.put(data, (int) offsetInNode, chunk);
            length -= chunk;
            position += (long) chunk;
            if (position == node.end) {
                node = (AllocationNode) node.next;
            }
        }
        return node;
    }

    public static AllocationNode copyToArray(AllocationNode node, long position, byte[] target, int length) {
        for (; position >= node.end; node = (AllocationNode) node.next) {}
        int remaining = length;
        while (remaining > 0) {
            int chunk = Math.min(remaining, (int) (node.end - position));
            Allocation allocation = (Allocation) node.allocation;
            byte[] data = allocation.data;
            long offsetInNode = position - node.start;
            // Writes at length - remaining, so each chunk lands right after the previous one in
            // target.
            System.arraycopy(data, (int) offsetInNode, target, length - remaining, chunk);
            remaining -= chunk;
            position += (long) chunk;
            if (position == node.end) {
                node = (AllocationNode) node.next;
            }
        }
        return node;
    }

    /**
     * A limit of -1 discards nothing. Otherwise every head node ending at or before limit is
     * passed to the allocator's release and unlinked, stopping at the node that contains limit.
     */
    public void discardTo(long limit) {
        if (limit != -1L) {
            AllocationNode node;
            while (true) {
                node = (AllocationNode) this.head;
                if (limit < node.end) {
                    break;
                }
                ((Allocator) this.allocator).release((Allocation) node.allocation);
                AllocationNode released = (AllocationNode) this.head;
                // Clearing allocation and next drops the released node's references to its array
                // and to the rest of the chain.
                released.allocation = null;
                AllocationNode next = (AllocationNode) released.next;
                released.next = null;
                this.head = next;
            }
            // Moves tail up to the new head when it lay before it, so tail never points at a
            // released node.
            if (((AllocationNode) this.tail).start < node.start) {
                this.tail = node;
            }
        }
    }

    /**
     * Lazily backs the write node with an allocation and links a fresh node starting at its end.
     * Returns how many of the requested bytes fit before the node ends; e.g. end 65536, position
     * 65000 and length 1000 give 536.
     */
    public int reserveWritable(int length) {
        AllocationNode node = (AllocationNode) this.write;
        if (node.allocation == null) {
            Allocation allocation = ((Allocator) this.allocator).allocate();
            AllocationNode next = new AllocationNode(((AllocationNode) this.write).end);
            node.allocation = allocation;
            node.next = next;
        }
        return Math.min(length, (int) (((AllocationNode) this.write).end - this.position));
    }
}
