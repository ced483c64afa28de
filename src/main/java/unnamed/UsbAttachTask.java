/*
 * Handles both kinds the same way. When the file browser fragment is showing, it clears its
 * secondaryDir and refreshPending, then starts ThreadRunnable kind 0 on a new thread.
 */
package unnamed;

/**
 * A USB drive was attached (kind 0, once it had time to mount) or detached (kind 1): the file
 * manager, when open, looks for its removable volumes again, so its USB drive entry follows.
 */
public final class UsbAttachTask implements Runnable {
    public final LauncherEventReceiver receiver;
    public final byte kind;

    public UsbAttachTask(LauncherEventReceiver receiver, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FileBrowserFragment fragment = this.receiver.activity.adConsentHelper;
        // No fragment, or one without an activity, means the file manager is not open, so nothing
        // is rescanned.
        if (fragment == null || fragment.activity == null) {
            return;
        }
        fragment.secondaryDir = null;
        fragment.refreshPending = false;
        // The scan gets its own thread, off the thread running this task.
        new Thread(new ThreadRunnable(fragment, (byte) 0)).start();
    }
}
