/*
 * Singleton encoder for the clientMetrics field name whose encode always throws the error built
 * from its first argument.
 */
package unnamed;

public final class MetricsEncoder implements Encoder2 {
    public static final MetricsEncoder INSTANCE = new MetricsEncoder();

    static {
        FieldName.of("clientMetrics");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw ErrorFactory.unexpected(obj);
    }
}
