package unnamed;

/** Stand-in for one part of Firebase Sessions' settings (the background work settings); nothing is configured. */
public final class BackgroundConfig {
}
