/*
 * Produces one result, or throws, each time load is called.
 */
package unnamed;

/** Work whose result a ResultCallback takes (DispatchTask kind 25 runs it off the main thread). */
public interface AsyncLoader {
    Object load() throws Exception;
}
