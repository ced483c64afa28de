/*
 * Turns a document or tree URI of the external storage provider into a file system path. It splits
 * the document id at its first colon into a volume and a path within that volume.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * The file path a document of the external storage provider stands for: "primary:Documents" is
 * the shared storage's Documents folder, "1234-ABCD:Music" the Music folder of the volume
 * /storage/1234-ABCD. Null for other providers or an unreadable id.
 */
public final class DocumentPathUtil {
    private DocumentPathUtil() {
    }

    public static String getFullPath(Context context, Uri uri) {
        // Any other authority, or a null URI, gives null.
        if (uri == null || !"com.android.externalstorage.documents".equals(uri.getAuthority())) {
            return null;
        }
        String documentId;
        try {
            // A document URI and a tree URI keep the id in different places; getTreeDocumentId
            // throws IllegalArgumentException on a URI that is neither, and that gives null.
            documentId = DocumentsContract.isDocumentUri(context, uri)
                    ? DocumentsContract.getDocumentId(uri)
                    : DocumentsContract.getTreeDocumentId(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // The first colon splits the id, so "primary:a:b" gives the relative path "a:b".
        int colon = documentId.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String volume = documentId.substring(0, colon);
        String relative = documentId.substring(colon + 1);
        // "primary" is matched without regard to case.
        String root = "primary".equalsIgnoreCase(volume)
                ? Environment.getExternalStorageDirectory().getPath()
                : "/storage/" + volume;
        // An id that ends at the colon, such as "primary:", stands for the volume's root, with no
        // trailing slash.
        if (relative.isEmpty()) {
            return root;
        }
        return root + "/" + relative;
    }
}
