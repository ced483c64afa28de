package unnamed;

import java.util.ArrayList;

/**
 * Gives items by index and id, plus a total count.
 */
public interface ItemSource {
   long getIdAt(int index);

   ArrayList getItemsById(long id);

   int getCount();

   /** The items to lay out for the given constraint (null: any). */
   java.util.List itemsFor(Integer constraint);

   boolean isEnabled();
}
