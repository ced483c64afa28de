/*
 * An immutable, precomputed record of one pool shot, used to replay it.
 */
package unnamed;

/**
 * One pool shot worked out ahead: events are flat triples (time in fifths of a 120 Hz frame,
 * type 0 ball on ball / 1 ball on rail / 2 ball into a pocket, strength in thousandths times
 * 5.6), count of them; duration in frames until every ball rests; ballSource the balls at rest
 * afterwards; firstHit the first ball the cue ball touched (-1 none); railAfterHit whether a
 * ball reached a rail after that touch.
 */
public final class ShotTimeline {
    /**
     * Event k takes up events[3k] (time), events[3k+1] (type) and events[3k+2] (strength). A time
     * of 600 is 120 frames, which is one second at 120 Hz.
     */
    public final int[] events;
    public final int count;
    /**
     * This is measured in whole frames, unlike the event times, which are in fifths of a frame.
     */
    public final int duration;
    public final BallState ballSource;
    public final int firstHit;
    public final boolean railAfterHit;

    public ShotTimeline(int[] events, int count, int duration, BallState ballSource, int firstHit, boolean railAfterHit) {
        this.events = events;
        this.count = count;
        this.duration = duration;
        this.ballSource = ballSource;
        this.firstHit = firstHit;
        this.railAfterHit = railAfterHit;
    }
}
