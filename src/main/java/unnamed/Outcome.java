/*
 * Serializable base for results. exceptionOrNull returns the E field of a Failure and null for
 * anything else. describe defaults to an empty string, and withRoot defaults to EmptyContext.E.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;

public abstract class Outcome implements Serializable {
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).E;
        }
        return null;
    }

    public Object describe() {
        return "";
    }

    public Outcome withRoot(CoroutineContext coroutineContext) {
        return EmptyContext.E;
    }
}
