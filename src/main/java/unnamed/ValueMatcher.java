/*
 * Contract pairing a match test on a value with resolving that value under a given context.
 */
package unnamed;

public interface ValueMatcher {

    boolean matches(Object value);

    Resolution resolve(Object value, int overstate, int effects, ResolveContext context);
}
