/*
 * Singleton encoder for the clsId field name whose encode always throws the error built from its
 * first argument.
 */
package unnamed;

public final class ClsIdEncoder implements Encoder2 {
    public static final ClsIdEncoder INSTANCE = new ClsIdEncoder();

    static {
        FieldName.of("clsId");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw ErrorFactory.unexpected(obj);
    }
}
