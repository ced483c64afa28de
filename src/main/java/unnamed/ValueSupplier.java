/*
 * Supplies one untyped Object on demand through a no-argument get.
 */
package unnamed;

public interface ValueSupplier {
   Object get();
}
