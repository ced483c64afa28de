/*
 * Runs file-browser background work chosen by a kind byte; kind 0 starts the removable-volume scan
 * through DispatchTask.
 */
package unnamed;

/**
 * Background work of the file browser, by kind. 0: once its views are set up, the removable
 * volumes (SD card, USB) are looked for (DispatchTask kind 0).
 */
public final class ThreadRunnable implements Runnable {
    public final FileBrowserFragment fragment;
    public final byte kind;

    public ThreadRunnable(FileBrowserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // DispatchTask is handed the fragment's activity, so the scan is skipped when the
                // fragment has none.
                if (fragment.activity != null) {
                    new DispatchTask(fragment, fragment.activity, (byte) 0).run();
                }
                return;
            default:
        }
    }
}
