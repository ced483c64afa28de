package unnamed;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.ArrayList;

/**
 * Stand-in for the native ad loader of the widget picker (Google Mobile Ads native ads). No ad
 * service is reached, so nothing loads and the slots stay empty.
 */
public final class NativeAdLoader implements DefaultLifecycleObserver {

    public final Activity activity;
    public final boolean preload;
    public final ArrayList slots = new ArrayList();
    public boolean started;

    public NativeAdLoader(Activity activity, boolean preload) {
        this.activity = activity;
        this.preload = preload;
    }

    public final void start() {
        started = true;
    }

    public final void destroy() {
        started = false;
        slots.clear();
    }
}
