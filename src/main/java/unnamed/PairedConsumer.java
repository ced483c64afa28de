package unnamed;

/**
 * Calls first and then second with the same argument and returns Unit. Both kind branches do the
 * same thing.
 */
public final class PairedConsumer implements Mapper {
    public final byte kind;
    public final Mapper first;
    public final Mapper second;

    public PairedConsumer(Mapper mapper, Mapper mapper2, byte b) {
        this.kind = b;
        this.first = mapper;
        this.second = mapper2;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        UnitSingleton unitSingleton = UnitSingleton.INSTANCE;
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
