/*
 * Implementers return the File their data is stored in, and callers reach it only through this
 * single method.
 */
package unnamed;

import java.io.File;

/** Names the file a store keeps its data in. */
public interface FileSource {
    File getFile();
}
