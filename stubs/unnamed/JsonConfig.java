package unnamed;

/** Stand-in for one part of Firebase Sessions' settings (the session data store settings); nothing is configured. */
public final class JsonConfig {
}
