package unnamed;

/** Stand-in for one part of Firebase Sessions' settings (the lifecycle service settings); nothing is configured. */
public final class QtConfig {
}
