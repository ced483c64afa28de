/*
 * Plain mutable holder with public fields for a session config, a primary value and a count.
 */
package unnamed;

public final class SessionHolder {
    public SessionConfig config;
    public v4 primary;
    public int count;
}
