/*
 * Observer whose constructor builds a BatteryLevelListener around an ActionCallback on the source,
 * attaches it to itself and keeps it; boolean changes are ignored.
 */
package unnamed;

public final class BooleanObserver extends ObserverBase {
   public final BatteryLevelListener subscription;

   public BooleanObserver(ObservedSource source) {
      super();
      BatteryLevelListener listener = new BatteryLevelListener(new ActionCallback(source, (byte)20));
      listener.attach(this);
      this.subscription = listener;
   }

   @Override
   public final void onChanged(boolean value) {
   }
}
