package unnamed;

/**
 * Holds a constant; its static initializer also reads {@link ConstantsSource}.
 */
public abstract class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        // Always 0, whatever value ConstantsSource.VALUE holds.
        DEFAULT_VALUE = 0;
        // Unused read; makes sure ConstantsSource is initialized.
        int sourceValue = ConstantsSource.VALUE;
    }
}
