/*
 * Single-method lookup returning the ListItem for a given integer index.
 */
package unnamed;

public interface ItemProvider {
    ListItem get(int index);
}
