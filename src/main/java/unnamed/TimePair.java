/*
 * Mutable start and end times. The no-argument constructor sets both to Long.MIN_VALUE + 1, and
 * the three-argument constructor ignores its int.
 */
package unnamed;

public final class TimePair {
    public long endTime;
    public long startTime;

    public TimePair(long j, long j2) {
        this.startTime = j;
        this.endTime = j2;
    }

    public TimePair(int i, long j, long j2) {
        this.startTime = j;
        this.endTime = j2;
    }

    public TimePair() {
        this.startTime = -9223372036854775807L;
        this.endTime = -9223372036854775807L;
    }
}
