/*
 * Supplier that forwards each get to the wrapped ValueHolder's getValue.
 */
package unnamed;

public final class FieldSupplier implements ValueSupplier {
   public final ValueHolder source;

   public FieldSupplier(ValueHolder source) {
      super();
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.getValue();
   }
}
