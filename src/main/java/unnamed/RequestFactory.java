package unnamed;

import java.util.Map;

public final class RequestFactory extends Objects2 implements Suspendable {
    public String key;
    public Setting config;
    public Map options;
    public String name;
    public String value;

    public RequestFactory(fu0 continuation) {
        super(6, continuation);
    }

    @Override
    public final Object create(Object obj) {
        // The five fields are read when create runs, so they must be assigned first. Each call
        // builds a new RequestResult.
        ResultChecks.j(obj);
        return new RequestResult(this.key, this.config, this.options, this.name, this.value);
    }
}
