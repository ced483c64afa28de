/*
 * Wrapper that hands a class to ReflectiveBase, which may throw NoSuchMethodException.
 */
package unnamed;

public final class ReflectiveClassHelper extends ReflectiveBase {
  public ReflectiveClassHelper(Class clazz) throws NoSuchMethodException {
    super(clazz);
  }
}
