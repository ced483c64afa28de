/*
 * Callback that passes its stored string to the Mapper and returns the Unit singleton; both
 * branches on kind do the same thing.
 */
package unnamed;

public final class DispatchAction implements WeatherCallback {
    public final byte kind;
    public final Mapper handler;
    public final String value;

    public DispatchAction(Mapper callback, String tag, byte type) {
        this.kind = type;
        this.handler = callback;
        this.value = tag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.handler.accept(this.value);
                return UnitSingleton.INSTANCE;
            default:
                this.handler.accept(this.value);
                return UnitSingleton.INSTANCE;
        }
    }
}
