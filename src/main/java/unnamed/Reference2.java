/*
 * Kotlin zero-argument property reference whose read depends on a kind byte. Kind 4 returns the
 * simple class name of the bound receiver. Every other kind casts the receiver to ValueSource and
 * returns its value. invoke delegates to get, and computeReflected registers the reference through
 * Reflection.property0.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty0;

public final class Reference2 extends PropertyReference0 implements KProperty0 {
    public final byte kind;

    /**
     * The first five arguments go to PropertyReference0 as receiver, owner class, name, signature
     * and flags; kind only steers get.
     */
    public Reference2(Object obj, Class cls, String str, String str2, int i, byte kind) {
        super(obj, cls, str, str2, i);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return get();
    }

    @Override
    public final KCallable computeReflected() {
        return Reflection.property0(this);
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        Object obj = receiver;
        switch (kind) {
            case 0:
                return ((ValueSource) obj).getValue();
            case 1:
                return ((ValueSource) obj).getValue();
            case 2:
                return ((ValueSource) obj).getValue();
            case 3:
                return ((ValueSource) obj).getValue();
            case 4:
                // The only branch that does not need a ValueSource receiver.
                return obj.getClass().getSimpleName();
            case 5:
                return ((ValueSource) obj).getValue();
            case 6:
                return ((ValueSource) obj).getValue();
            case 7:
                return ((ValueSource) obj).getValue();
            default:
                return ((ValueSource) obj).getValue();
        }
    }
}
