/*
 * Callback base with empty state, scroll and page-selection hooks; subclasses override only what
 * they need.
 */
package unnamed;

public abstract class ProgressListener {
   public void onStateChanged(int state) {
   }

   public void onScrolled(int position, float offset, int offsetPixels) {
   }

   public void onPageSelected(int position) {
   }
}
