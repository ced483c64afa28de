/*
 * Binder interface that receives input and output file descriptors, plus status updates.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface IFileReceiver extends IInterface {
    void onInputReady(ParcelFileDescriptor parcelFileDescriptor);

    void onStatus(FileStatus status);

    void onOutputReady(ParcelFileDescriptor parcelFileDescriptor, FileOptions options);
}
