package unnamed;

/** Stand-in for one part of Firebase Sessions' settings (the settings endpoint); nothing is configured. */
public final class UrlConfig {
}
