/*
 * Applies the found volume descriptions to the fragment's SD card and USB labels on the main
 * thread.
 */
package unnamed;

/**
 * The end of the removable-volume scan (DispatchTask kind 0), on the main thread: drive D and E
 * take the names of the SD card and USB volume found; a volume not found keeps its label.
 */
public final class StorageResultTask implements Runnable {
    public final FileBrowserFragment fragment;
    public final String sdCardDescription;
    public final String usbDescription;
    public final byte kind;

    public StorageResultTask(FileBrowserFragment fragment, String sdCardDescription, String usbDescription, byte kind) {
        this.fragment = fragment;
        this.sdCardDescription = sdCardDescription;
        this.usbDescription = usbDescription;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A label changes only when a description was found and the fragment has that label view,
        // so a null description leaves the old text.
        if (sdCardDescription != null && fragment.sdCardLabel != null) {
            fragment.sdCardLabel.setText(sdCardDescription);
        }
        if (usbDescription != null && fragment.usbLabel != null) {
            fragment.usbLabel.setText(usbDescription);
        }
    }
}
