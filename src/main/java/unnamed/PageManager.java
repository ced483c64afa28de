/*
 * A single callback contract: whoever implements it performs the actual removal when deletePage is
 * called.
 */
package unnamed;

/** What removes the current home page once its removal is confirmed (tag "delete_page_confirmation"). */
public interface PageManager {
    void deletePage();
}
