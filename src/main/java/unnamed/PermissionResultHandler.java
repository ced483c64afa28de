package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiver of a permission result handed to PermissionHelper.handleResult: passes the granted
 * and denied permissions on to the screen that asked.
 */
public final class PermissionResultHandler implements PermissionCallbacks {
    public final PermissionCallbacks target;

    public PermissionResultHandler(PermissionCallbacks target) {
        this.target = target;
    }

    @Override
    public final void onPermissionsGranted(int requestCode, ArrayList perms) {
        this.target.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        this.target.onPermissionsDenied(requestCode, perms);
    }
}
