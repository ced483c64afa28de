/*
 * WrapperBase subclass that passes a generated message straight to its base constructor.
 */
package unnamed;

public final class StyleWrapperOne extends WrapperBase {
    public StyleWrapperOne(GeneratedMessageBase message) {
        super(message);
    }
}
