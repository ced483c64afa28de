/*
 * Composer callback that stores the arguments for ScopeRunner.render and replays them on each
 * invoke. It casts the receiver to ScopeHolder, ignores the argument and returns Unit.INSTANCE.
 */
package unnamed;

public final class ScopeInvoker implements Composer {

    public final String key;
    public final boolean enabled;
    public final Repository repository;
    public final CoroutineScopeRef context;
    public final String name;
    public final Action action;
    public final int flags;

    public ScopeInvoker(String key, boolean enabled, Repository repository, CoroutineScopeRef context, String name, Action action, int flags) {
        this.key = key;
        this.enabled = enabled;
        this.repository = repository;
        this.context = context;
        this.name = name;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        ScopeHolder holder = (ScopeHolder) receiver;
        // OR-ing in 0x1 before calling updateFlags means that bit is always present, whatever
        // flags value the constructor received.
        int updatedFlags = BitUtils.updateFlags(this.flags | 0x1);
        ScopeRunner.render(this.key, this.enabled, this.repository, this.context, this.name, this.action, holder, updatedFlags);
        return Unit.INSTANCE;
    }
}
