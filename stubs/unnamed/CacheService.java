package unnamed;

/** Stand-in for the ads cache service; no service runs, so none is ever handed out. */
public final class CacheService {
}
