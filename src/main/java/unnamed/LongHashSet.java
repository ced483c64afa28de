/*
 * Holds a set of primitive longs with open addressing: slots holds values and control holds one
 * byte per slot, eight per long. A control byte of 0x80 is empty, a byte below 128 is a full slot
 * tagged with seven hash bits, and 0xFF marks the sentinel after the last slot. contains and
 * findAvailableSlot test eight control bytes per step with word-wide bit tricks, while equals,
 * hashCode and toString walk control word by word. initialize sizes both arrays and places the
 * sentinel, so it must run before any lookup.
 */
package unnamed;

import java.util.Arrays;

public final class LongHashSet {
    public long[] slots;
    public long[] control;
    public int mask;
    public int size;
    public int growthLeft;

    public LongHashSet(int i) {
        control = GroupUtil.EMPTY_CONTROL;
        slots = EmptyLongArrays.EMPTY;
        // control and slots already hold the shared empty arrays before a negative capacity is
        // rejected.
        if (i < 0) {
            Preconditions.reportError("Capacity must be a positive value.");
            throw null;
        }
        initialize(GroupUtil.bucketCountFor(i));
    }

    public final boolean contains(long value) {
        // The multiply mixes the hash and the xor folds its low 16 bits into the high half; the
        // low 7 bits become the tag h2 and the bits above them choose the first probe position.
        int hash = Long.hashCode(value) * -862048943;
        int spread = hash ^ hash << 16;
        int h2 = spread & 0x7f;
        int mask = this.mask;
        int probe = spread >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] control = this.control;
            int index = probe >> 3;
            int shift = (probe & 7) << 3;
            // Loads the eight control bytes that start at byte probe, which may straddle two
            // words; probe 11 gives index 1, shift 24 and bytes 11 to 18. Java masks long shift
            // counts to six bits, so with shift 0 the << 64 would act as << 0; the -(long) shift
            // >> 63 term zeroes it instead.
            long low = control[index] >>> shift;
            long group = control[index + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Copies h2 into every byte and xors it in, so a byte of match is zero exactly where
            // the control byte equals h2.
            long match = h2 * 72340172838076673L ^ group;
            // Sets the high bit of each zero byte of match; it can also flag a byte just above a
            // true zero, which is why each candidate is compared against slots.
            long candidates = ~match & match - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    // The lowest flagged byte is the offset within the group; adding probe and
                    // masking wraps it around the table.
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                    if (slots[slot] != value) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // an empty slot in the group ends the probe sequence
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        // Steps grow 8, 16, 24, so the probe moves by triangular multiples of the
                        // group width.
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    /**
     * Follows the same probe sequence as contains and returns the first slot whose control byte
     * has its high bit set and lowest bit clear. 0xFF never qualifies, so the sentinel is never
     * returned. The loop runs until such a byte turns up.
     */
    public final int findAvailableSlot(int hash) {
        int mask = this.mask;
        int probe = hash & mask;
        int step = 0;
        while (true) {
            long[] control = this.control;
            int index = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = control[index] >>> shift;
            long group = control[index + 1] << 64 - shift & -(long) shift >> 63 | low;
            long available = group & ~group << 7 & 0x8080808080808080L;
            if (available != 0L) {
                return probe + (Long.numberOfTrailingZeros(available) >> 3) & mask;
            }
            step += 8;
            probe = probe + step & mask;
        }
    }

    public final void initialize(int n) {
        int coerceAtLeast;
        if (n > 0) {
            coerceAtLeast = Math.max(7, GroupUtil.capacityFor(n));
        } else {
            coerceAtLeast = 0;
        }
        // The capacity also serves as the probe mask. The byte at index mask is the sentinel,
        // which neither matches a tag nor counts as available, so computed slot indices stay below
        // slots.length.
        this.mask = coerceAtLeast;
        long[] newControl;
        if (coerceAtLeast == 0) {
            newControl = GroupUtil.EMPTY_CONTROL;
        } else {
            // For capacity 7 this is (22 & ~7) >> 3 = 2 words: bytes 0-6 for slots, byte 7 for the
            // sentinel, and a spare word for the control[index + 1] read.
            int length = (coerceAtLeast + 15 & ~7) >> 3;
            newControl = new long[length];
            Arrays.fill(newControl, 0, length, -9187201950435737472L);
        }
        this.control = newControl;
        int i = coerceAtLeast >> 3;
        long word = newControl[i];
        // mark the sentinel byte after the last slot
        long sentinel = 255L << ((coerceAtLeast & 7) << 3);
        newControl[i] = word & ~sentinel | sentinel;
        this.growthLeft = GroupUtil.growthLimitFor(this.mask) - this.size;
        this.slots = new long[coerceAtLeast];
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LongHashSet)) {
            return false;
        }
        LongHashSet longHashSet = (LongHashSet) o;
        // Equal sizes plus every element of this set found in the other proves equality, because
        // neither set holds duplicates.
        if (longHashSet.size != this.size) {
            return false;
        }
        long[] elements = this.slots;
        long[] metadata = this.control;
        int length = metadata.length - 2;
        if (length >= 0) {
            int i = 0;
            while (true) {
                long j = metadata[i];
                // Skips a word whose eight bytes all have the high bit set and bit 0 clear, as in
                // an all-empty word; full bytes have the high bit clear.
                if ((((~j) << 7) & j & 0x8080808080808080L) != -9187201950435737472L) {
                    // This is 7 on the last word (i == length, where the or is zero) and 8
                    // elsewhere, so the last word's sentinel byte is skipped. With capacity 7
                    // there is a single word and slots 0 to 6 are checked.
                    int groupSize = 8 - ((~((i - length) | (length - i))) >>> 31);
                    for (int i2 = 0; i2 < groupSize; i2++) {
                        // Bytes are read lowest first, so byte i2 of word i belongs to slot i * 8
                        // + i2.
                        if ((255 & j) < 128 && !longHashSet.contains(elements[(i << 3) + i2])) {
                            return false;
                        }
                        j >>= 8;
                    }
                    if (groupSize != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
                i++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Summing the element hashes gives a result that does not depend on order, so sets that
        // are equal under equals hash the same whatever their slot layout.
        long[] elements = this.slots;
        long[] metadata = this.control;
        int i = 0;
        int length = metadata.length - 2;
        if (length >= 0) {
            int i2 = 0;
            while (true) {
                long j = metadata[i2];
                if ((((~j) << 7) & j & 0x8080808080808080L) != -9187201950435737472L) {
                    int groupSize = 8 - ((~((i2 - length) | (length - i2))) >>> 31);
                    for (int i3 = 0; i3 < groupSize; i3++) {
                        if ((255 & j) < 128) {
                            i += Long.hashCode(elements[(i2 << 3) + i3]);
                        }
                        j >>= 8;
                    }
                    if (groupSize != 8) {
                        break;
                    }
                }
                if (i2 == length) {
                    break;
                }
                i2++;
            }
        }
        return i;
    }

    @Override
    public final String toString() {
        // Elements appear in slot order, not insertion order, as "[a, b]".
        StringBuilder sb = new StringBuilder("[");
        long[] elements = this.slots;
        long[] metadata = this.control;
        int length = metadata.length - 2;
        if (length >= 0) {
            int i = 0;
            int i2 = 0;
            while (true) {
                long j = metadata[i];
                if ((((~j) << 7) & j & 0x8080808080808080L) != -9187201950435737472L) {
                    int groupSize = 8 - ((~((i - length) | (length - i))) >>> 31);
                    for (int i3 = 0; i3 < groupSize; i3++) {
                        if ((255 & j) < 128) {
                            long element = elements[(i << 3) + i3];
                            if (i2 == -1) {
                                sb.append((CharSequence) "...");
                                return sb.toString();
                            }
                            if (i2 != 0) {
                                sb.append((CharSequence) ", ");
                            }
                            sb.append(element);
                            i2++;
                        }
                        j >>= 8;
                    }
                    if (groupSize != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
                i++;
            }
        }
        sb.append((CharSequence) "]");
        return sb.toString();
    }
}
