/*
 * Runs a session setup step as a two-argument suspending lambda. invoke makes a fresh copy bound
 * to the given CoroutineScope through create and runs its body, which starts two child coroutines
 * in that scope.
 */
package unnamed;

public final class StartSessionCoroutine extends SuspendLambda implements Composer {
    public Object coroutineScope;
    public final DataSource dataSource;
    public final Controller controller;
    public final EventHandler handler;

    public StartSessionCoroutine(DataSource dataSource, Controller controller, EventHandler handler, Continuation completion) {
        super(2, completion);
        this.dataSource = dataSource;
        this.controller = controller;
        this.handler = handler;
    }

    @Override // unnamed.Composer
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        StartSessionCoroutine startSessionCoroutine = (StartSessionCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        startSessionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // Copies the captured dataSource, controller and handler into a new instance, so each
        // invocation keeps its own scope.
        StartSessionCoroutine startSessionCoroutine = new StartSessionCoroutine(this.dataSource, this.controller, this.handler, completion);
        startSessionCoroutine.coroutineScope = obj;
        return startSessionCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any work starts.
        Objects2.throwOnFailure(obj);
        CoroutineScope $this$launch = (CoroutineScope) this.coroutineScope;
        Controller controller = this.controller;
        DataSource dataSource = this.dataSource;
        // Both children start undispatched and in this order: first SessionTask with the data
        // source and controller, then EventCollector with the data source and handler.
        Launcher.launch($this$launch, null, CoroutineStart.UNDISPATCHED, new SessionTask(dataSource, controller, null, (byte) 0), 1);
        Launcher.launch($this$launch, null, CoroutineStart.UNDISPATCHED, new EventCollector(dataSource, this.handler, null, (byte) 16), 1);
        return Unit.INSTANCE;
    }
}
