package unnamed;

import java.util.concurrent.Callable;
import org.json.JSONObject;

/** Stand-in for the User Messaging Platform's one consent form action run on its handler's executor. */
public final class ActionCallable implements Callable<Boolean> {
    public final ActionHandler handler;
    public final String name;
    public final JSONObject args;
    public final byte kind;

    public ActionCallable(ActionHandler handler, String name, JSONObject args, byte kind) {
        this.handler = handler;
        this.name = name;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        return handler.handleAction(name, args);
    }
}
