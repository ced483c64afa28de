package unnamed;

/**
 * A screen that shows the launcher's first-use tips (the home screen); TipHosts remembers the one
 * showing them now.
 */
public interface TipHost {
}
