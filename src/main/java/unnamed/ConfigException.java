/*
 * An exception type for configuration errors that passes its message and optional cause to
 * LibraryException.
 */
package unnamed;

public class ConfigException extends LibraryException {

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
