/*
 * Maps between playback time and byte position in variable bit rate audio using a 100-entry table
 * of contents. Entry i holds the position at i percent of the duration, in units of 1/256 of
 * dataLength. getSeekPoints turns a time into a position by interpolating between neighbouring
 * entries, and getTimeUs does the reverse by searching the table. Without a table, every seek
 * lands on the first frame.
 */
package unnamed;

public final class VbrSeekMap implements MediaSeeker {
    public final long dataStart;

    public final long dataSize;

    public final int frameCount;

    public final long[] tableOfContents;

    public final int firstFrameSize;

    public final long dataEnd;

    public final long dataLength;

    public VbrSeekMap(long dataStart, int firstFrameSize, long durationUs, int frameCount, long dataLength, long[] tableOfContents) {
        this.dataStart = dataStart;
        this.firstFrameSize = firstFrameSize;
        // dataSize holds the duration in microseconds passed as durationUs, and getDurationUs
        // returns it.
        this.dataSize = durationUs;
        this.frameCount = frameCount;
        this.dataLength = dataLength;
        this.tableOfContents = tableOfContents;
        // An unknown length of -1 leaves dataEnd at -1 as well.
        this.dataEnd = (dataLength != -1L) ? (dataStart + dataLength) : -1l;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (isSeekable()) {
            timeUs = Math.max(0L, Math.min(timeUs, dataSize));
            // Example: with dataSize 10,000,000 and timeUs 2,550,000, percentTime is 25.5. If
            // entries 25 and 26 are 64 and 66, the result interpolates to 65, which is 65/256 of
            // dataLength.
            double percentTime = ((timeUs) * 100.0) / dataSize;
            double percentPosition;
            if (percentTime <= 0) {
                percentPosition = 0;
            } else if (percentTime >= 100) {
                percentPosition = 256;
            } else {
                int tableIndex = ((int) (percentTime));
                tableOfContents.getClass();
                double lower = tableOfContents[tableIndex];
                // Past the last entry, the upper bound is the end of the data, 256.
                double upper = (tableIndex == 99) ? 256 : tableOfContents[tableIndex + 1];
                double interpolationFactor = percentTime - tableIndex;
                percentPosition = (lower + ((upper - lower) * interpolationFactor));
            }
            double percentPositionNormalized = percentPosition / 256;
            // The offset is clamped between firstFrameSize and the last byte, so a seek never
            // lands inside the first frame or past the data.
            long seekPosition = (dataStart + Math.max(firstFrameSize, Math.min(Math.round(percentPositionNormalized * dataLength), dataLength - 1)));
            SeekPoint seekPoint = new SeekPoint(timeUs, seekPosition);
            return new SeekPoints(seekPoint, seekPoint);
        }
        SeekPoint start = new SeekPoint(0, (dataStart + firstFrameSize));
        return new SeekPoints(start, start);
    }

    @Override
    public boolean isSeekable() {
        return tableOfContents != null;
    }

    @Override
    public long getTimeUs(long position) {
        // Positions inside or before the first frame map to time 0, and so does every position
        // when there is no table.
        if (isSeekable() && (position - dataStart) > firstFrameSize) {
            tableOfContents.getClass();
            double percentPosition = (((position - dataStart) * 256.0) / dataLength);
            // binarySearchFloor finds the last entry not above the position's table value. The
            // time within the segment from that entry to the next is then interpolated.
            int tableIndex = MediaUtil.binarySearchFloor(tableOfContents, ((long) (percentPosition)), true);
            long lowerTimeValue = (tableIndex * dataSize) / 100;
            long lowerPositionValue = tableOfContents[tableIndex];
            long upperTimeValue = ((tableIndex + 1) * dataSize) / 100;
            long upperPositionValue = (tableIndex == 99) ? 256 : tableOfContents[tableIndex + 1];
            // Equal neighbouring entries would cause a division by zero, so such a segment maps to
            // its start time.
            double positionInSegment = (lowerPositionValue == upperPositionValue) ? 0 : ((percentPosition - lowerPositionValue) / (upperPositionValue - lowerPositionValue));
            return lowerTimeValue + Math.round(positionInSegment * (upperTimeValue - lowerTimeValue));
        }
        return 0;
    }

    @Override
    public long getDurationUs() {
        return dataSize;
    }

    @Override
    public long getDataEnd() {
        return dataEnd;
    }

    @Override
    public int getFrameCount() {
        return frameCount;
    }
}
