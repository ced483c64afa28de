/*
 * Keeps per-sample offsets, sizes, timestamps and flags in parallel arrays, and finds the sample
 * nearest a given time. When timestamps are not in order, both searches binary-search over
 * sortedTimestampsWithPermutation, which must list sample indices in ascending timestamp order.
 * They then map the found position back to a sample index. Both return -1 for an empty table or
 * when no sample qualifies.
 */
package unnamed;

import java.util.Arrays;

public final class SampleIndex {
    public final TrackInfo track;
    public final long[] offsets;
    public final int[] sizes;
    public final int maxSize;
    public final long[] timestamps;
    public final int[] flags;
    public final int[] sortedTimestampsWithPermutation;
    public final boolean timestampsAreSorted;
    public final long durationInUs;
    public final int sampleCount;

    /**
     * Only sizes, offsets and flags are checked against the timestamp count. The permutation
     * length and sampleCount are not checked.
     */
    public SampleIndex(TrackInfo track, long[] offsets, int[] sizes, int maxSize, long[] timestamps, int[] flags, int[] sortedTimestampsWithPermutation, boolean timestampsAreSorted, long durationInUs, int sampleCount) {
        int length = sizes.length;
        int length2 = timestamps.length;
        Checks.checkArgument(length == length2);
        Checks.checkArgument(offsets.length == length2);
        Checks.checkArgument(flags.length == length2);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maxSize = maxSize;
        this.timestamps = timestamps;
        this.flags = flags;
        this.sortedTimestampsWithPermutation = sortedTimestampsWithPermutation;
        this.timestampsAreSorted = timestampsAreSorted;
        this.durationInUs = durationInUs;
        this.sampleCount = sampleCount;
        int length3 = flags.length;
        if (length3 > 0) {
            // Flag the last entry.
            int last = length3 - 1;
            // Sets bit 0x20000000 on the last sample. The flags array is stored rather than
            // copied, so the caller's array is changed too.
            flags[last] = flags[last] | 536870912;
        }
    }

    /**
     * Returns the sample whose time is the latest at or before timeUs, or -1 if every sample is
     * later. The sorted case is delegated to CommonUtil.binarySearchFloor.
     */
    public final int indexAtOrBefore(long timeUs) {
        long[] times = this.timestamps;
        if (times.length > 0) {
            boolean sorted = this.timestampsAreSorted;
            if (sorted) {
                return CommonUtil.binarySearchFloor(times, timeUs, false);
            }
            // Binary search over the timestamps in sorted order via the permutation.
            int high = this.sortedTimestampsWithPermutation.length - 1;
            int found = -1;
            int low = 0;
            while (low <= high) {
                int mid = (high - low) / 2 + low;
                if (times[this.sortedTimestampsWithPermutation[mid]] <= timeUs) {
                    found = mid;
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            // With sorted times 10, 20, 20, 30: timeUs 25 stops at position 2, the last time at or
            // before it. timeUs 20 also finds position 2, but the loop below then steps back to
            // position 1, the first of the equal run.
            if (found != -1) {
                long foundTime = times[this.sortedTimestampsWithPermutation[found]];
                if (foundTime == timeUs) {
                    while (found > 0) {
                        int previous = found - 1;
                        if (times[this.sortedTimestampsWithPermutation[previous]] != foundTime) {
                            break;
                        }
                        found = previous;
                    }
                }
                return this.sortedTimestampsWithPermutation[found];
            }
        }
        return -1;
    }

    /**
     * Returns the sample whose time is the earliest at or after timeUs, or -1 if every sample is
     * earlier.
     */
    public final int indexAtOrAfter(long timeUs) {
        long[] times = this.timestamps;
        if (times.length > 0) {
            if (this.timestampsAreSorted) {
                String info = CommonUtil.INFO;
                int index = Arrays.binarySearch(times, timeUs);
                if (index < 0) {
                    // This is the insertion point. Past the end, as with times 10,20 and timeUs 25,
                    // it returns -1 like the unsorted branch.
                    index = ~index;
                    return index < times.length ? index : -1;
                }
                // Move to the last entry with an equal timestamp.
                while (true) {
                    int next = index + 1;
                    if (next >= times.length || times[next] != timeUs) {
                        return index;
                    }
                    index = next;
                }
            }
            // Finds the first position in sorted order whose time is at or after timeUs. With
            // times 10, 20, 20, 30, timeUs 15 gives position 1.
            int high = this.sortedTimestampsWithPermutation.length - 1;
            int found = -1;
            int low = 0;
            while (low <= high) {
                int mid = (high - low) / 2 + low;
                if (times[this.sortedTimestampsWithPermutation[mid]] >= timeUs) {
                    found = mid;
                    high = mid - 1;
                } else {
                    low = mid + 1;
                }
            }
            if (found != -1) {
                long foundTime = times[this.sortedTimestampsWithPermutation[found]];
                // On an exact hit, steps forward to the last equal timestamp. With timeUs 20,
                // position 1 becomes 2, matching how the sorted branch handles duplicates.
                if (foundTime == timeUs) {
                    while (found < this.sortedTimestampsWithPermutation.length - 1) {
                        int next = found + 1;
                        if (times[this.sortedTimestampsWithPermutation[next]] != foundTime) {
                            break;
                        }
                        found = next;
                    }
                }
                return this.sortedTimestampsWithPermutation[found];
            }
        }
        return -1;
    }
}
