/*
 * Pairs a boolean flag with an optional Throwable; unless FailureFuture.disabled is true at class
 * load, ENABLED holds flag false and DISABLED flag true, both without a throwable, and otherwise
 * both stay null.
 */
package unnamed;

public final class OutcomeFlag {
   public final boolean flag;
   public final Throwable throwable;
   public static OutcomeFlag ENABLED;
   public static OutcomeFlag DISABLED;

   public OutcomeFlag(Throwable throwable, boolean flag) {
      this.flag = flag;
      this.throwable = throwable;
   }

   static {
      if (FailureFuture.disabled) {
         ENABLED = null;
         DISABLED = null;
      } else {
         ENABLED = new OutcomeFlag((Throwable)null, false);
         DISABLED = new OutcomeFlag((Throwable)null, true);
      }

   }

}
