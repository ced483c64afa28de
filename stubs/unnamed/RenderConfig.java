package unnamed;

/** Stand-in for one part of Firebase Sessions' settings (the local override settings); nothing is configured. */
public final class RenderConfig {
}
