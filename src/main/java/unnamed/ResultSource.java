/*
 * build returns untyped content and may throw any checked exception.
 */
package unnamed;

/** Builds a report's content. */
public interface ResultSource {
    Object build() throws Exception;
}
