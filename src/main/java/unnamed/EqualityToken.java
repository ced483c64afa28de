/*
 * Any two EqualityToken instances are equal, because equals checks only the runtime type. The
 * clone method returns a shallow copy made by Object.clone.
 */
package unnamed;

public final class EqualityToken implements Cloneable {
   @Override
   public final EqualityToken clone() {
      try {
         return (EqualityToken)super.clone();
      } catch (CloneNotSupportedException e) {
         ig1.k(e);
         return null;
      }
   }

   public final boolean isSameType(Object other) {
      return other instanceof EqualityToken;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (other instanceof EqualityToken && this.isSameType(other)) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      // The hash never depends on this instance, so all instances hash alike, as equals requires
      // for values that compare equal.
      return HashHolder.value.hashCode();
   }
}
