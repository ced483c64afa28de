/*
 * Groups a header, an item list, a config and a string key in final fields that the constructor
 * sets once. The list is stored by reference, not copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourceEntry {
   public static final int NONE = 0;
   public final EntryHeader header;
   public final List items;
   public final EntryConfig config;
   public final String key;

   static {
      Collections.unmodifiableList(new ArrayList());
   }

   public ResourceEntry(EntryHeader header, List items, EntryConfig config, String key) {
      this.header = header;
      this.items = items;
      this.config = config;
      this.key = key;
   }
}
