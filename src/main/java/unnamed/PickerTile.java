package unnamed;

/**
 * A tile of the widget picker's grid: a launcher widget category, or (category null) the app at
 * position in the adapter's system widget models.
 */
public final class PickerTile {

    public final Object category;
    public final int position;

    public PickerTile(Object category, int position) {
        this.category = category;
        this.position = position;
    }
}
