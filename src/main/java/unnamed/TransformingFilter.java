/*
 * Decorates another dispatch filter: matching is delegated unchanged, and the delegate's
 * asynchronous result is passed through the transformer.
 */
package unnamed;

public final class TransformingFilter implements DispatchFilter {

    public final DispatchFilter delegate;
    public final ResultTransformer transformer;

    public TransformingFilter(
            DispatchFilter delegate,
            ResultTransformer transformer
    ) {
        this.delegate = delegate;
        this.transformer = transformer;
    }

    @Override
    public final ListenableResult transform(DispatchItem attributedItem, DispatchRequest request) {
        // The delegate runs first, and its result goes with the transformer to
        // FutureHelpers.transform on the default executor.
        return FutureHelpers.transform(this.delegate.transform(attributedItem, request), transformer, ExecutorPool.defaultExecutor);
    }

    @Override
    public final boolean matches(DispatchItem attributedItem, DispatchRequest request) {
        return this.delegate.matches(attributedItem, request);
    }
}
