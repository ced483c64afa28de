/*
 * Memoizing wrapper that calls its source once and then returns the same instance, with UNSET
 * marking that no value is stored yet.
 */
package unnamed;

public final class ScopedProvider implements InstanceSource {
   public static final Object UNSET = new Object();
   public volatile InstanceSource provider;
   public volatile Object value;

   public static ScopedProvider scoped(InstanceSource source) {
      // A source that is already scoped is returned as it is, so wrapping twice adds no second
      // cache.
      if (source instanceof ScopedProvider) {
         return (ScopedProvider)source;
      } else {
         ScopedProvider scoped = new ScopedProvider();
         scoped.value = UNSET;
         scoped.provider = source;
         return scoped;
      }
   }

   @Override
   public final Object obtain() {
      Object current = this.value;
      Object unset = UNSET;
      // The fast path reads the volatile value without a lock; the lock is taken only while the
      // value is still UNSET.
      if (current == unset) {
         Object created;
         synchronized (this) {
            Object stored = this.value;
            if (stored != unset) {
               return stored;
            }
            created = this.provider.obtain();
            // The provider may re-enter obtain and store a value first, which is accepted only if
            // it is the same object.
            Object afterCall = this.value;
            if (afterCall != unset && afterCall != created) {
               throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                       + afterCall + " & " + created + ". This is likely due to a circular dependency.");
            }
            this.value = created;
            // Dropping the provider after storing lets it be collected, since later calls never
            // use it.
            this.provider = null;
         }
         return created;
      }
      return current;
   }
}
