/*
 * Presents an enum array as a read-only random-access list. Membership and index lookups use each
 * constant's ordinal instead of scanning the array. Serialization goes through EnumListProxy, and
 * direct deserialization is rejected.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumList extends AbstractListView implements ListMarker,
    RandomAccess, Serializable {
  public final Enum[] elements;

  public EnumList(Enum[] elements) {
    super(0);
    this.elements = elements;
  }

  @Override
  public int getSize() {
    return elements.length;
  }

  @Override
  public boolean contains(Object element) {
    if (!(element instanceof Enum)) {
      return false;
    }
    Enum enumInstance = (Enum) element;
    Object elementAtIndex = ArrayUtils.getOrNull(
        elements, enumInstance.ordinal());
    return elementAtIndex == enumInstance;
  }

  @Override
  public Object get(int index) {
    Enum[] enums = elements;
    int length = enums.length;
    if (index < 0 || index >= length) {
      // An out-of-range index is reported with a message such as "index: 5, size: 3". If the
      // report returns, null is returned.
      Preconditions.reportIndexOutOfBounds(MessageUtil.join(index, length, "index: ", ", size: "));
      return null;
    }
    return enums[index];
  }

  @Override
  public int indexOf(Object element) {
    if (!(element instanceof Enum)) {
      return -1;
    }
    Enum enumInstance = (Enum) element;
    int ordinal = enumInstance.ordinal();
    Object elementAtIndex = ArrayUtils.getOrNull(elements, ordinal);
    return (elementAtIndex == enumInstance) ? ordinal : -1;
  }

  @Override
  public int lastIndexOf(Object element) {
    if (!(element instanceof Enum)) {
      return -1;
    }
    Enum enumInstance = (Enum) element;
    int ordinal = enumInstance.ordinal();
    Object elementAtIndex = ArrayUtils.getOrNull(elements, ordinal);
    return (elementAtIndex == enumInstance) ? ordinal : -1;
  }

  /**
   * Any stream that tries to restore this class directly fails with InvalidObjectException.
   */
  private void readObject(ObjectInputStream inputStream)
    throws InvalidObjectException
  {
    throw new InvalidObjectException("Deserialization is supported via proxy only");
  }

  /**
   * On serialization the list is replaced by a proxy built from the same array.
   */
  private Object writeReplace()
  {
    return new EnumListProxy(elements);
  }
}
