package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends AndroidOwner implements Closeable, AutoCloseable {

    static {
        // Reads the companion so AndroidOwner is initialised first. getClass() throws if the
        // companion is null.
        AndroidOwner.Companion.getClass();
    }
}
