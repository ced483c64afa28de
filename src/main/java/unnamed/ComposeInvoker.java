/*
 * Lambda adapter that renders the stored content with the given Composer. It passes flags with the
 * lowest bit set through updateChangedFlags, ignores its second argument and returns the Unit
 * instance.
 */
package unnamed;

public final class ComposeInvoker implements ComposeLambda {
    public final ComposableContent content;
    public final byte flags;

    public ComposeInvoker(ComposableContent content, int flags) {
        this.content = content;
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ComposableCalls.render(this.content, composer, ComposeUtils.updateChangedFlags(this.flags | 1));
        return UnitSingleton.INSTANCE;
    }
}
