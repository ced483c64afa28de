/*
 * Keeps every ball's position and pocketed flag in parallel arrays indexed by ball number. rack
 * builds the opening layout, createBall returns an independent copy of all three arrays, and
 * moveBall places one ball only where it fits.
 */
package unnamed;

/**
 * The pool table's sixteen balls (0 the cue ball, 8 the eight ball, 1-7 solids, 9-15 stripes):
 * positions on a table 2 long and 1 wide, and whether each is pocketed.
 */
public final class BallState {
    public static final int COUNT = 16;
    /** A ball's radius in table units. */
    public static final float RADIUS = 0.017f;
    public final float[] xs = new float[COUNT];
    public final float[] ys = new float[COUNT];
    public final boolean[] pocketed = new boolean[COUNT];

    /** The break: the cue ball on the head spot, the others racked in a triangle behind the foot spot, the 8 in its middle. */
    public static BallState rack() {
        BallState state = new BallState();
        state.xs[0] = 0.5f;
        state.ys[0] = 0.5f;
        // Rack order, row by row from the apex; the fifth entry is the middle of the third row, so
        // the 8 sits in the centre of the rack.
        int[] order = {1, 9, 2, 10, 8, 3, 11, 4, 12, 5, 13, 6, 14, 7, 15};
        float step = RADIUS * 2.0f;
        int n = 0;
        for (int row = 0; row < 5; row++) {
            for (int i = 0; i <= row; i++) {
                int ball = order[n++];
                // Rows are 0.866 (√3/2) of a diameter apart, so touching balls form equilateral
                // triangles. The apex is at x 1.5 and the last row at 1.5 + 4 × 0.034 × 0.866 ≈
                // 1.618.
                state.xs[ball] = 1.5f + row * step * 0.866f;
                // Each row is centred on y 0.5; the third row gets offsets of -1, 0 and +1
                // diameters, which is y 0.466, 0.5 and 0.534.
                state.ys[ball] = 0.5f + (i - row / 2.0f) * step;
            }
        }
        return state;
    }

    /** A copy of these positions. */
    public final BallState createBall() {
        BallState copy = new BallState();
        System.arraycopy(xs, 0, copy.xs, 0, COUNT);
        System.arraycopy(ys, 0, copy.ys, 0, COUNT);
        System.arraycopy(pocketed, 0, copy.pocketed, 0, COUNT);
        return copy;
    }

    /**
     * Puts the ball at (x, y) when it lies on the table there and touches no other ball still on
     * it; true then, and the ball is back on the table. Otherwise nothing changes.
     */
    public final boolean moveBall(float x, float y, int ball) {
        // The centre must stay at least one radius inside the cushions of the 2 by 1 table.
        if (x < RADIUS || x > 2.0f - RADIUS || y < RADIUS || y > 1.0f - RADIUS) {
            return false;
        }
        for (int i = 0; i < COUNT; i++) {
            if (i != ball && !pocketed[i]) {
                float dx = xs[i] - x;
                float dy = ys[i] - y;
                // Comparing squared distances avoids a square root. Centres closer than two radii
                // (0.034) overlap, while exactly touching balls are allowed.
                if (dx * dx + dy * dy < 4.0f * RADIUS * RADIUS) {
                    return false;
                }
            }
        }
        xs[ball] = x;
        ys[ball] = y;
        // A pocketed ball that is placed here is back in play.
        pocketed[ball] = false;
        return true;
    }
}
