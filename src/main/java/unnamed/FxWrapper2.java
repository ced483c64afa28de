/*
 * A final subclass of FxBase that passes its source straight to the FxBase constructor.
 */
package unnamed;

public final class FxWrapper2 extends FxBase {
   public FxWrapper2(fx8 source) {
      super(source);
   }
}
