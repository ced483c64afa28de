/*
 * Immutable record of one piece of an arc motion path: the time span it covers, its start and end
 * points, and which curve joins them.
 */
package unnamed;

/**
 * One segment of an arc path between two keyframe times: from (x1, y1) to (x2, y2), drawn as a
 * quarter ellipse (mode 1 starting vertical, 2 starting horizontal) or straight (other modes).
 */
public final class ArcSegment {
    /**
     * startTime and endTime bound the span of keyframe time this segment covers.
     */
    public final float startTime;
    public final float endTime;
    public final float x1;
    public final float y1;
    public final int mode;
    public final float x2;
    public final float y2;

    public ArcSegment(float startTime, float endTime, float x1, float y1, int mode, float x2, float y2) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.x1 = x1;
        this.y1 = y1;
        this.mode = mode;
        this.x2 = x2;
        this.y2 = y2;
    }
}
