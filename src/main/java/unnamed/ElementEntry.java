/*
 * A plain immutable value built by ElementData.get; number is also the index into ElementData's
 * SYMBOLS and NAMES.
 */
package unnamed;

/** One chemical element of the periodic table tool: atomic number, symbol, name and category. */
public final class ElementEntry {
    public final int number;
    public final String symbol;
    public final String name;
    /** Index into ElementData.categoryColors and the tl_element_categories names. */
    public final int category;

    public ElementEntry(int number, String symbol, String name, int category) {
        this.number = number;
        this.symbol = symbol;
        this.name = name;
        this.category = category;
    }
}
