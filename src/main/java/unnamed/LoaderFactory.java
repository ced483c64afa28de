/*
 * Single-method factory that builds a Glide ModelLoader from the factory's registered loaders.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** Makes an image model loader from the registered ones. */
public interface LoaderFactory {
    ModelLoader buildLoader(MultiModelLoaderFactory factory);
}
