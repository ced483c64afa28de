/*
 * Lazily computes and caches one value from a delegate supplier, using double-checked locking so
 * that only one thread runs the delegate. Once the value is cached, the delegate is dropped, and
 * toString describes the cached value instead of the delegate.
 */
package unnamed;

import java.util.Objects;

public final class MemoizingSupplier implements Supplier {
    public volatile Supplier delegate;
    public volatile boolean initialized;
    public Object value;

    @Override
    public final Object get() {
        // The volatile read of initialized makes the value written before it visible to other
        // threads. If source.get() throws, initialized stays false, and a later call runs the
        // delegate again.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Supplier source = delegate;
                    Objects.requireNonNull(source);
                    Object result = source.get();
                    value = result;
                    initialized = true;
                    delegate = null;
                    return result;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object source = delegate;
        if (source == null) {
            String inner = String.valueOf(value);
            // Each length hint is the inner text's length plus the lengths of the literal prefix
            // and suffix: 24 + 1 = 25 here, and 18 + 1 = 19 below.
            source = ErrorFactory.build("<supplier that returned ", inner.length() + 25, inner, ">");
        }
        String text = String.valueOf(source);
        return ErrorFactory.build("Suppliers.memoize(", text.length() + 19, text, ")");
    }
}
