package unnamed;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendFunction;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RequestFactory extends SuspendLambda implements SuspendFunction {
    public String key;
    public Object config;
    public Map options;
    public String name;
    public String value;

    public RequestFactory(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The five fields are read when invokeSuspend runs, so they must be assigned first. Each call
        // builds a new RequestResult.
        ResultKt.throwOnFailure(obj);
        return new RequestResult(this.key, this.config, this.options, this.name, this.value);
    }
}
