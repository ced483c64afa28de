/*
 * Scale function that returns its input unchanged, e.g. 0.3 stays 0.3.
 */
package unnamed;

public final class IdentityScale implements ScaleFunction {

    @Override
    public final float apply(float t) {
        return t;
    }
}
