/*
 * Receives the split outcome of a permission request. PermissionHelper calls granted before denied
 * and skips either call when its list is empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that asks for runtime permissions through PermissionHelper: told which of a request's
 * permissions were granted and which were denied.
 */
public interface PermissionCallbacks {
    void onPermissionsGranted(int requestCode, ArrayList perms);

    void onPermissionsDenied(int requestCode, List perms);
}
