/*
 * Creates, by kind, one lazily requested object for a ComponentHost. Kind 0 reports fully drawn; 1
 * wraps a kind-0 instance behind the fully-drawn executor; 2 registers and returns a new state
 * observer; 3 builds a view model factory from the intent extras, or null extras when there is no
 * intent. Other kinds return a lazy supplier.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class ActivityLazyFactory implements Action {

    public final byte kind;
    public final ComponentHost activity;

    public ActivityLazyFactory(ComponentHost layoutLoader, byte kind) {
        this.kind = kind;
        this.activity = layoutLoader;
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                this.activity.reportFullyDrawn();
                return VoidResult.INSTANCE;
            case 1: return new LiveDataBinding(this.activity.fullyDrawnExecutor, new ActivityLazyFactory(this.activity, (byte) 0));
            case 2: {
                StateObserver observer = new StateObserver();
                this.activity.getObserverRegistry().addObserver(observer);
                return observer;
            }
            case 3: return new ViewModelFactory(this.activity.getApplication(), this.activity, this.activity.getIntent() != null ? this.activity.getIntent().getExtras() : null);
        }
        // On API 33 and above, registration happens on the main thread: off it, a BitmapTask is
        // posted to the main looper; on it, a listener forwarding results to handleResult with
        // this cache is registered directly. Below 33 the cache is returned unregistered.
        final LazySupplier cache = new LazySupplier(new RunnableDispatcher(this.activity, (byte) 1));
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (!Strings.areSame(Looper.myLooper(), Looper.getMainLooper())) {
                new Handler(Looper.getMainLooper()).post(new BitmapTask(this.activity, cache, (byte) 11));
            } else {
                this.activity.registry.register((requestKey, result) -> ComponentHost.handleResult(cache, this.activity, requestKey, result));
            }
        }

        return cache;
    }
}
