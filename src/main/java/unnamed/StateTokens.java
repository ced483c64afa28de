/*
 * Holds two mj8 tokens built from the same byte and flag, and wraps values in fp4, replacing null
 * with uc3.a.
 */
package unnamed;

public abstract class StateTokens {
    public static final mj8 NONE_STATE = new mj8("NONE", (byte) 3, false);
    public static final mj8 PENDING_STATE = new mj8("PENDING", (byte) 3, false);

    public static final fp4 wrap(Object obj) {
        if (obj == null) {
            obj = uc3.a;
        }
        return new fp4(obj);
    }
}
