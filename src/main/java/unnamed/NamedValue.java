package unnamed;

/** A value whose string form is its name. */
public abstract class NamedValue extends BaseValue {

    public final String name;

    public NamedValue(final String name) {
        this.name = name;
    }

    /**
     * Returns name unchanged; a null name gives null.
     */
    @Override
    public final String toString() {
        return name;
    }
}
