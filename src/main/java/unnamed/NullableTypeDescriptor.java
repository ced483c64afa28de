/*
 * Gives the wrapped provider a different identity while every element query passes through:
 * isNullable is always true, the supertype set holds only the wrapped provider, and equality and
 * hash depend only on the delegate.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Nullable view of another descriptor: delegates everything, adds "?" to the name.
 */
public final class NullableTypeDescriptor implements ValueProvider, TypeDescriptor {
    public final ValueProvider delegate;
    public final String nullableName;
    public final Set supertypes;

    public NullableTypeDescriptor(ValueProvider valueProvider) {
        this.delegate = valueProvider;
        // Computed once, e.g. a delegate named "Int" yields "Int?".
        this.nullableName = valueProvider.getName() + "?";
        this.supertypes = TypeUtils.singletonSet(valueProvider);
    }

    @Override
    public final String getName() {
        return this.nullableName;
    }

    @Override
    public final Set getSupertypes() {
        return this.supertypes;
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final int indexOf(String str) {
        return this.delegate.indexOf(str);
    }

    @Override
    public final Encoding getEncoding() {
        return this.delegate.getEncoding();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NullableTypeDescriptor)) {
            return false;
        }
        // Two wrappers are equal when their delegates are; a wrapper never equals its own
        // delegate.
        return ToastUtils.equal(this.delegate, ((NullableTypeDescriptor) obj).delegate);
    }

    @Override
    public final int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public final String getElementName(int i) {
        return this.delegate.getElementName(i);
    }

    @Override
    public final List getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final int hashCode() {
        // Delegate hash times 31, so the wrapper hashes differently from the bare delegate.
        return this.delegate.hashCode() * 31;
    }

    @Override
    public final List getAnnotationsAt(int i) {
        return this.delegate.getAnnotationsAt(i);
    }

    @Override
    public final ValueProvider getElement(int i) {
        return this.delegate.getElement(i);
    }

    @Override
    public final boolean isElementNullable(int i) {
        // Element nullability still comes from the delegate; only the value as a whole becomes
        // nullable.
        return this.delegate.isElementNullable(i);
    }

    @Override
    public final String toString() {
        // Uses the delegate's toString, which may differ from getName.
        return this.delegate + "?";
    }
}
