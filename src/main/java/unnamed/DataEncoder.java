/*
 * A single-method contract for writing a value to a cache file under the given Glide request
 * options.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/** Writes a piece of data to a cache file; false when it could not be written. */
public interface DataEncoder {
    boolean encode(Object value, File file, RequestOptions options);
}
