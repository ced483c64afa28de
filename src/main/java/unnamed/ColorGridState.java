/*
 * Carries a level's per-cell arrays from where makeLevel builds them to the view; all four are
 * indexed by cell, row by row.
 */
package unnamed;

/** A colour-by-number level as loaded: per cell filled (boolean[]), colour (int[]), hint number (int[]) and the solution's colour index (int[]). */
public final class ColorGridState {
    /**
     * Stored as Object, so readers cast back to the array types the constructor takes.
     */
    public final Object filled;
    public final Object colors;
    public final Object hints;
    public final Object solution;
    public final int level;

    public ColorGridState(boolean[] filled, int[] colors, int[] hints, int[] solution, int level) {
        this.filled = filled;
        this.colors = colors;
        this.hints = hints;
        this.solution = solution;
        this.level = level;
    }
}
