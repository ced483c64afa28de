/*
 * Builder tied to the default GeneratedMessageBase instance given to its superclass.
 */
package unnamed;

public final class GeneratedBuilder extends MessageBuilderBase {

    public GeneratedBuilder(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
