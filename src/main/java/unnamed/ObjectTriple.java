/*
 * An immutable holder that binds three values of any type, so they can travel as one argument or
 * result.
 */
package unnamed;

/** Three values kept together (kotlin's Triple with its parts open to Java). */
public final class ObjectTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public ObjectTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
