package unnamed;

/** Stand-in for the Play services component cache: one locator per process. */
public final class ServiceProvider {
    public static ServiceLocator cachedLocator;
}
