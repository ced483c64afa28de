/*
 * Holds one mutable int count, with no synchronisation or bounds.
 */
package unnamed;

public final class Counter {
		public int count;
	}
