/*
 * Contract for content providers: an enabled flag, content production and value scaling, with
 * dismissable and sticky defaulting to true.
 */
package unnamed;

public interface ContentMeasurer {
   default boolean isDismissable() {
      return true;
   }

   default boolean isSticky() {
      return true;
   }

   boolean isEnabled();

   Object provideContent(LayoutScope scope, MeasureBlock block, SuspendCallback callback);

   float scaleValue(float value);
}
