/*
 * Callback interface that puts a loaded ItemModel into its views.
 */
package unnamed;

/** Shows a model loaded off the main thread in its views (DispatchTask kind 9 hands it over). */
public interface ItemBinder {
    void bind(ItemModel model);
}
