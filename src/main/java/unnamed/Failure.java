/*
 * Serializable, and its toString shows the wrapped throwable as Failure(<throwable>).
 */
package unnamed;

import java.io.Serializable;

/** A failed Outcome: the throwable (E) it ended with. */
public final class Failure implements Serializable {
    public final Throwable E;

    public Failure(Throwable exception) {
        this.E = exception;
    }

    @Override
    public final String toString() {
        return "Failure(" + E + ")";
    }
}
