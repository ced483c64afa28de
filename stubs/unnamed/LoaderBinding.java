package unnamed;

import android.os.Handler;

/** Stand-in for the Google Mobile Ads SDK's loader bound to the main thread: no ad is loaded. */
public final class LoaderBinding {
    public final RequestLoader loader;
    public final Handler handler;
    public final SettingsController controller;

    public LoaderBinding(RequestLoader loader, Handler handler, SettingsController controller) {
        this.loader = loader;
        this.handler = handler;
        this.controller = controller;
    }
}
