/*
 * Forwards every onAction event unchanged to the listener given at construction.
 */
package unnamed;

public final class ActionForwarder extends ActionBase {
   public final ActionListener listener;

   public ActionForwarder(ActionListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void onAction(ActionEvent event) {
      this.listener.onEvent(event);
   }
}
