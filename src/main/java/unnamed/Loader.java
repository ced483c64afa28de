/*
 * Glide asset-fetcher factory whose buildFetcher simply forwards to openAsset. Implementers supply
 * openAsset for one asset path and createLayoutHelper to build the ModelLoader over such fetchers.
 */
package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** Glide's loader of app assets: a fetcher for one asset path, and the loader built over them. */
public interface Loader extends AssetUriLoader.AssetFetcherFactory {
    DataFetcher openAsset(AssetManager assetManager, String path);

    ModelLoader createLayoutHelper(MultiModelLoaderFactory factory);

    @Override
    default DataFetcher buildFetcher(AssetManager assetManager, String assetPath) {
        return openAsset(assetManager, assetPath);
    }
}
