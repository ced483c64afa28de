package unnamed;

import java.util.ArrayList;

/**
 * Gives items by index and id, plus a total count.
 */
public interface ItemSource {
   long getIdAt(int index);

   ArrayList getItemsById(long id);

   int getCount();
}
