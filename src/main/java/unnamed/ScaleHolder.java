/*
 * Keeps one fixed reference to the ScaleState that scale changes update.
 */
package unnamed;

/** Holds the ScaleState that animation scale changes go to. */
public final class ScaleHolder {
    public final ScaleState state;

    public ScaleHolder(ScaleState state) {
        this.state = state;
    }
}
