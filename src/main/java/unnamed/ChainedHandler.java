/*
 * Adds nothing; passes the given ProtoBase straight to HandlerBase.
 */
package unnamed;

public final class ChainedHandler extends HandlerBase {
  public ChainedHandler(ProtoBase mutable) {
    super(mutable);
  }
}
