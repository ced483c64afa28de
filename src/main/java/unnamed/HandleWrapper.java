/*
 * Wraps a Reference2 so that equality and hashing follow it. Another object is equal when it is
 * both an Identity and a Referenced and its getRef() equals the delegate. The hash code is the
 * delegate's hash code.
 */
package unnamed;

public final class HandleWrapper implements Identity, Referenced {
    public final Reference2 delegate;

    public HandleWrapper(Reference2 reference2) {
        this.delegate = reference2;
    }

    @Override // unnamed.Referenced
    public final Key getRef() {
        return this.delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Identity) || !(obj instanceof Referenced) || !this.delegate.equals(((Referenced) ((Identity) obj)).getRef())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
