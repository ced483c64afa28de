package unnamed;

/** Stand-in for Firebase Remote Config's client exception: a config could not be read. */
public class ConfigClientException extends Exception {
    public ConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
