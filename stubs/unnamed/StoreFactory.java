package unnamed;

import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for androidx.datastore's DataStoreFactory: a store of key/value pairs in its file, its
 * corruption handler and the scope its writes run in.
 */
public final class StoreFactory {
    public final StoreSerializers serializer;
    public final CorruptionHandler corruptionHandler;
    public final CoroutineScope scope;
    public final StoreFileLocator fileLocator;

    private StoreFactory(StoreSerializers serializer, CorruptionHandler corruptionHandler, CoroutineScope scope, StoreFileLocator fileLocator) {
        this.serializer = serializer;
        this.corruptionHandler = corruptionHandler;
        this.scope = scope;
        this.fileLocator = fileLocator;
    }

    public static StoreFactory create(StoreSerializers serializer, CorruptionHandler corruptionHandler, CoroutineScope scope, StoreFileLocator fileLocator) {
        return new StoreFactory(serializer, corruptionHandler, scope, fileLocator);
    }
}
