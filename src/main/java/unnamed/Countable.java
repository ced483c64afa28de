/*
 * Anything that reports a single integer through count().
 */
package unnamed;

public interface Countable {
	int count();
}
