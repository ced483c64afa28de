/*
 * Abstract handler base whose constructor passes 0 upward; DEFAULT_FLAGS is also 0.
 */
package unnamed;

public abstract class BaseRouteHandler extends HandlerBase implements HandlerContract {
   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
   }

   protected BaseRouteHandler() {
      super(0);
   }
}
