/*
 * Message builder that passes the built message to MessageBuilderBase and adds nothing of its own.
 */
package unnamed;

public final class FxWrapper extends MessageBuilderBase {

    public FxWrapper(MessageInstance builtBytes) {
        super(builtBytes);
    }
}
