package unnamed;

/** Stand-in for the Remote Config ConfigContainer a cache stores (its JSON as text). */
public final class CacheSource {
    public final String json;

    public CacheSource(String json) {
        this.json = json;
    }
}
