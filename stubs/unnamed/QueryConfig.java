package unnamed;

/** Stand-in for one part of Firebase Sessions' settings (the remote settings); nothing is configured. */
public final class QueryConfig {
}
