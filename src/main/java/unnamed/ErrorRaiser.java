/*
 * Encoder whose accept always throws the exception that ErrorFactory.unsupported builds for the
 * given value. A static block registers a nested chain of wrapped tags with ProtoUtil when the
 * class is first initialized.
 */
package unnamed;

public final class ErrorRaiser implements Encoder2 {

    public static final ErrorRaiser INSTANCE = new ErrorRaiser();

    static {
        ProtoUtil.register(
                ErrorFactory.wrap(Marker.class,
                        ProtoUtil.withTag(
                                ErrorFactory.wrap(Marker.class,
                                        ProtoUtil.withTag(ErrorFactory.wrap(Marker.class, new ProtoTag(1)), 2)),
                                3)));
    }

    @Override
    public final void accept(Object value, Object target) {
        throw ErrorFactory.unsupported(value);
    }
}
