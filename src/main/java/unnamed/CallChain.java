/*
 * Declares a call chain that composes with another, binds, resolves an Owner and folds through an
 * Accumulator.
 */
package unnamed;

public interface CallChain {
    CallChain compose(CallChain other);

    Owner resolve(Binding binding);

    Object apply(Accumulator accumulator, Object initial);

    CallChain bind(Binding binding);
}
