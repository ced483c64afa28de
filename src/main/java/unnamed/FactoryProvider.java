/*
 * A single-method contract that turns Glide's MultiModelLoaderFactory into a ProductFactory.
 */
package unnamed;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** Makes a factory from the registered image model loaders. */
public interface FactoryProvider {
    ProductFactory createFactory(MultiModelLoaderFactory provider);
}
