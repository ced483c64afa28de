package unnamed;

public abstract class CommonConstants {
    /**
     * NONE is always 0. It is assigned in the static block so the KeysetVersion read happens
     * during the same initialization.
     */
    public static final int NONE;

    static {
        NONE = 0;
        // Reading the field forces KeysetVersion to be initialized.
        int version = KeysetVersion.version;
    }
}
