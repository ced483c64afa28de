/*
 * Another WrapperBase subclass, passing its generated message straight to the base constructor.
 */
package unnamed;

public final class StyleWrapperTwo extends WrapperBase {
    public StyleWrapperTwo(GeneratedMessageBase message) {
        super(message);
    }
}
