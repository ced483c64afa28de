/*
 * An immutable holder of five request parts. Nothing here checks them, so any of them may be null,
 * and the options map is kept as the same reference that was passed in.
 */
package unnamed;

import java.util.Map;

/** The five values RequestFactory combines: key, config, options, name and value. */
public final class RequestResult {
    public final String key;
    public final Object config;
    public final Map options;
    public final String name;
    public final String value;

    public RequestResult(String key, Object config, Map options, String name, String value) {
        this.key = key;
        this.config = config;
        this.options = options;
        this.name = name;
        this.value = value;
    }
}
