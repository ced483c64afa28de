/*
 * An enum of two failure causes, kept in WeatherRepo.lastError.
 */
package unnamed;

/** Why the last weather refresh of the weather widgets gave nothing. */
public enum WeatherError {
    NO_LOCATION_FIX,
    UNAVAILABLE
}
