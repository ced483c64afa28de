package unnamed;

import java.io.Closeable;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CloseableBase extends CoroutineDispatcher implements Closeable, AutoCloseable {

    static {
        // Reads the companion so CoroutineDispatcher is initialised first. getClass() throws if the
        // companion is null.
        CoroutineDispatcher.Key.getClass();
    }
}
