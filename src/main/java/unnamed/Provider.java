/*
 * A single-method supplier; each implementation decides whether get builds a value or returns a
 * stored one.
 */
package unnamed;

/** Hands out one value on request (a component's or a transport's lazy supplier). */
public interface Provider {
    Object get();
}
