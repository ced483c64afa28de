package unnamed;

import android.os.IInterface;

/** A binder interface an activity's lifecycle is attached to (ActivityLifecycle.attach); BinderProxy is its client side. */
public interface ActivityHook extends IInterface {
}
