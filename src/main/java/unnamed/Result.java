/*
 * get returns an untyped value, and each implementation decides whether it waits.
 */
package unnamed;

/** A value that is ready, or becomes ready, to be read with get(). */
public interface Result {
    Object get();
}
