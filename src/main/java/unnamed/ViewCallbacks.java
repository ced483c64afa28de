/*
 * A fling seen from Java: the trailing Continuation marks it as a Kotlin suspend function.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Flings a scrollable by an offset from a starting velocity. */
public interface ViewCallbacks {
    Object flingAnimate(ScrollHandle scope, Float offset, Float velocity, Function1 onFrame, Continuation continuation);
}
