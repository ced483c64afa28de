/*
 * Searches a lock-free singly linked list of segments. Next links are read with Unsafe volatile
 * reads and installed with compare-and-swap. A shared closedToken stored as a next link marks the
 * list as closed.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class SegmentFinder {
   public static final StateToken closedToken;

   // Walks forward from start to the first live segment with an id of at least id,
   // appending new segments via createNext; returns closedToken once the list is closed.
   public static final Object findSegment(ListSegment start, final long id, final ComposeLambda createNext) {
      while (true) {
         ListSegment current = start;
         while (true) {
            if (current.id >= id && !current.isRemoved()) {
               return current;
            }
            // The volatile read makes a link published by another thread visible here.
            final Object next = UnsafeAccess.UNSAFE.getObjectVolatile(current, LinkedNode.NEXT_OFFSET);
            final StateToken closed = closedToken;
            if (next == closed) {
               return closed;
            }
            // When a successor exists, the outer loop restarts the scan from it.
            start = (ListSegment)(LinkedNode)next;
            if (start != null) {
               break;
            }

            final ListSegment created = (ListSegment)createNext.invoke(current.id + 1L, current);
            Unsafe unsafe;
            long offset;
            do {
               unsafe = UnsafeAccess.UNSAFE;
               offset = LinkedNode.NEXT_OFFSET;
               // Only one thread can install a successor. If the CAS fails and a link now exists,
               // the loop exits and the search re-checks the same current node.
               if (unsafe.compareAndSwapObject(current, offset, null, created)) {
                  // If current is marked removed, remove() is run once it has a successor.
                  if (current.isRemoved()) {
                     current.remove();
                  }

                  current = created;
                  break;
               }
            } while (unsafe.getObjectVolatile(current, offset) == null);
         }
      }
   }

   static {
      closedToken = new StateToken("CLOSED", (byte)3, false);
   }
}
