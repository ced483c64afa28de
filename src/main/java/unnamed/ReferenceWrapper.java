/*
 * A MessageWrapper subtype that passes its message straight to the superclass.
 */
package unnamed;

public final class ReferenceWrapper extends MessageWrapper {
    public ReferenceWrapper(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
