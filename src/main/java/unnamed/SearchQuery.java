/*
 * Immutable holder for one search string, set at construction.
 */
package unnamed;

/** A launcher search: the text typed in the search field. */
public final class SearchQuery {
    public final String text;

    public SearchQuery(String text) {
        this.text = text;
    }
}
