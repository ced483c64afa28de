/*
 * Pairs a UserHandle with its UserManager serial number and builds per-profile keys, leaving the
 * current user's keys bare.
 */
package unnamed;

import android.os.Process;
import android.os.UserHandle;

/**
 * A user profile whose launcher activities are listed (the owner, or a work profile), with its
 * serial number from UserManager. Keys of apps of another profile carry that serial, so the same
 * app in two profiles gets two keys.
 */
public final class UserHandleInfo {
    public final long serialNumber;
    public final UserHandle userHandle;

    public UserHandleInfo(long serialNumber, UserHandle userHandle) {
        this.serialNumber = serialNumber;
        this.userHandle = userHandle;
    }

    public final UserHandle getUserHandle() {
        return userHandle;
    }

    public final boolean isCurrentUser() {
        // Compared against the calling process's own user, so the answer depends on which profile
        // runs this code.
        return Process.myUserHandle().equals(userHandle);
    }

    /**
     * "(none)://pkg/activity" for the current user, "(none)://pkg/activity#serial" for another
     * profile.
     */
    public final String toKey(String base) {
        // For example base "(none)://pkg/act" with serial 10 becomes "(none)://pkg/act#10" in
        // another profile and stays unchanged for the current user.
        return isCurrentUser() ? base : base + "#" + serialNumber;
    }
}
