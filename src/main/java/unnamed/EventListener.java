/*
 * A single-method sink; all of an event's parameters arrive together in one map per call.
 */
package unnamed;

import java.util.Map;

/** Takes an event's parameters, each as its string form. */
public interface EventListener {
    void deliver(Map<String, Object> data);
}
