/*
 * Holds a shared scale starting at 1; each subclass decides in apply how a new scale takes effect.
 */
package unnamed;

/** An animation scale and what re-applies it when it changes. */
public abstract class ScaleState {
    public float scale = 1f;

    public abstract void apply(boolean animate);
}
