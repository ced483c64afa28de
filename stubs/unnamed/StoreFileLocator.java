package unnamed;

import android.content.Context;

import java.io.File;

/** Stand-in for the file a DataStore keeps its data in, under the app's files/datastore folder. */
public final class StoreFileLocator {
    public final Context context;
    public final byte kind;

    public StoreFileLocator(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    public final File locate() {
        return new File(new File(context.getFilesDir(), "datastore"), "store_" + kind + ".preferences_pb");
    }
}
