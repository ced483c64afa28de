/*
 * Holds a ContentResolver, a descendants flag and a kind byte, and wraps itself in a new
 * ResolverObserver for each request. Every kind value, including unlisted ones, yields the same
 * observer type, and the provider argument is not read.
 */
package unnamed;

import android.content.ContentResolver;

public final class ResolverBackedFactory implements ObserverFactory {
    public final byte kind;
    public final ContentResolver resolver;
    public final boolean descendants;

    @Override
    public final Observer createObserver(DatabaseProvider provider) {
        switch (kind) {
            case 0:
                return new ResolverObserver(this);
            case 1:
                return new ResolverObserver(this);
            default:
                return new ResolverObserver(this);
        }
    }

    public ResolverBackedFactory(ContentResolver contentResolver, boolean descendants, byte kind) {
        this.kind = kind;
        this.resolver = contentResolver;
        this.descendants = descendants;
    }
}
