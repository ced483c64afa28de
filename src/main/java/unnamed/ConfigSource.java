package unnamed;

/** The owner of a settings file; TaggedAdapter type 27 hands out that file. */
public final class ConfigSource {
}
