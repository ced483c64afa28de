/*
 * Copies one file in 8 KB chunks, placing it inside the target when the target is a folder. Both
 * streams are closed by try-with-resources, and any IOException is logged under "Util" and
 * returned as false.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A plain file copied byte for byte into a folder under its own name (or onto the target path when
 * the target is no folder), replacing what was there; false when either side fails.
 */
public final class FileCopier {
    private FileCopier() {
    }

    public static boolean copy(File source, File target) {
        if (target.isDirectory()) {
            // For example, copying a.txt onto folder /x writes /x/a.txt, while copying it onto
            // /x/b.txt writes b.txt.
            target = new File(target, source.getName());
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log2.warn("Util", e);
            return false;
        }
    }
}
