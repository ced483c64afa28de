/*
 * Single-method callback that receives the query whose results are ready.
 */
package unnamed;

/** Takes the apps a launcher search found, for the query they match. */
public interface SearchResultListener {
    void showResults(SearchQuery query);
}
