package unnamed;

import java.util.concurrent.Executor;
import org.json.JSONObject;

/** Stand-in for the User Messaging Platform's consent form action handler: the executor it runs on, and whether it took the action. */
public interface ActionHandler {
    Executor getExecutor();

    boolean handleAction(String name, JSONObject args);
}
