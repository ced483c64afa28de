/*
 * Immutable holder for one boolean that is fixed when it is constructed.
 */
package unnamed;

public final class BooleanHolder {
    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
