/*
 * Holds one static flag shared by the whole process; the class itself cannot be instantiated.
 */
package unnamed;

/**
 * Whether the compat insets dispatch (API < 30) has been installed on the root view.
 */
public final class InsetsHelper {
    public static boolean compatDispatchInstalled;

    private InsetsHelper() {
    }
}
