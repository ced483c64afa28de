/*
 * Describes a window into an index buffer as a start index and a size, and reports a negative
 * start or a non-positive size through ArgumentChecks.fail.
 */
package unnamed;

public final class IndexWindow {
   public final int startIndex;
   public final int size;
   public final IndexBuffer buffer;

   public IndexWindow(int startIndex, int size, IndexBuffer buffer) {
      this.startIndex = startIndex;
      this.size = size;
      this.buffer = buffer;
      if (startIndex < 0) {
         ArgumentChecks.fail("startIndex should be >= 0");
      }

      if (size > 0) {
      } else {
         ArgumentChecks.fail("size should be > 0");
      }
   }
}
