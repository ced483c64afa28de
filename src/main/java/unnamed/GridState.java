/*
 * Immutable pair for one loaded puzzle; both fields are typed Object, so readers such as GridView2
 * cast them to int[].
 */
package unnamed;

/** A grid puzzle as loaded: the cells' values (int[]) and the groups they form (int[], a cell's group by index). */
public final class GridState {
    public final Object items;
    public final Object groups;

    public GridState(int[] items, int[] groups) {
        this.items = items;
        this.groups = groups;
    }
}
