/*
 * readFully copies a stream into memory and decodes it as UTF-8. release and closeQuietly close a
 * stream and only log a failure to close instead of throwing it.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reading a settings file whole, and closing it without letting a failure through. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** The stream's bytes up to its end, as UTF-8 text. */
    public static String readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads until -1, so it blocks until the stream ends and holds the whole content in
        // memory; in is left open for the caller to close.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A stream no longer read closed (ActionTask3 kind 21); a failure is logged. */
    public static void release(InputStream in) {
        closeQuietly(in, "could not close a stream");
    }

    /** Closes closeable when there is one; a failure is logged with message. */
    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is caught; an unchecked exception from close still propagates.
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
