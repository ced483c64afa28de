/*
 * Single callback, called by CategoryAdapter after it has moved its selection.
 */
package unnamed;

/** A category chip chosen, with its place in the row. */
public interface CategorySelectionListener {
    void onCategorySelected(int position, String category);
}
