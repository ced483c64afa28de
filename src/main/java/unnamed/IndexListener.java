/*
 * Callback interface that receives the position of the entry picked from a shown choice list.
 */
package unnamed;

/** Told which entry of a choice list was picked (its index in the list shown). */
public interface IndexListener {
    void onIndexChosen(int index);
}
