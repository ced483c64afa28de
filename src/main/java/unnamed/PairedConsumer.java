/*
 * A Function1 that passes its argument to first and then to second, discards both results and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PairedConsumer implements Function1 {
    public final byte kind;
    public final Function1 first;
    public final Function1 second;

    public PairedConsumer(Function1 mapper, Function1 mapper2, byte b) {
        this.kind = b;
        this.first = mapper;
        this.second = mapper2;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Unit unitSingleton = Unit.INSTANCE;
        // Both branches make the same two calls, so the value of kind has no effect on the result.
        switch (b) {
            case (byte) 0:
                this.first.invoke(obj);
                this.second.invoke(obj);
                return unitSingleton;
            default:
                this.first.invoke(obj);
                this.second.invoke(obj);
                return unitSingleton;
        }
    }
}
