package unnamed;

/** Stand-in for a dependency-injection factory of the Google Mobile Ads SDK (builds a loader). */
public interface InstanceFactory {
    Object createLoader();
}
