package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for a coroutine context the bundled Firebase libraries hand around (their background dispatcher). */
public interface ConfigFlow extends CoroutineContext {
}
