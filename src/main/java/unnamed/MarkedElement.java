package unnamed;

/** A modifier element that is marked to be left out when elements are filtered (ValueConverter mode 0 keeps the others). */
public interface MarkedElement extends ModifierElement {
}
