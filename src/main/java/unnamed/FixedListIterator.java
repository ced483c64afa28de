/*
 * Read-only list iterator over indices 0 to size - 1; subclasses supply elementAt, while this
 * class moves the cursor and rejects add and set. The cursor sits between elements, from 0 to
 * size.
 */
package unnamed;

import java.util.ListIterator;

public abstract class FixedListIterator extends IteratorBase implements ListIterator {
   public final int size;
   public int position;

   public FixedListIterator(int size, int position) {
      super((byte) 3);
      IndexChecks.checkPosition(position, size);
      this.size = size;
      this.position = position;
   }

   public abstract Object elementAt(int index);

   @Override
   public final boolean hasNext() {
      return this.position < this.size;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         // Post-increment: at position 2, element 2 is returned and position becomes 3.
         int index = this.position++;
         return this.elementAt(index);
      } else {
         Failures.throwNoSuchElement();
         return null;
      }
   }

   @Override
   public final int nextIndex() {
      return this.position;
   }

   @Override
   public final boolean hasPrevious() {
      boolean hasPrevious;
      if (this.position > 0) {
         hasPrevious = true;
      } else {
         hasPrevious = false;
      }

      return hasPrevious;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         // Pre-decrement: at position 3, position becomes 2 and element 2 is returned, so next
         // followed by previous yields the same element.
         int index = --this.position;
         return this.elementAt(index);
      } else {
         Failures.throwNoSuchElement();
         return null;
      }
   }

   @Override
   public final int previousIndex() {
      // At position 0 this gives -1, and at size it gives size - 1.
      return this.position - 1;
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
