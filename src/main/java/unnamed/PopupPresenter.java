/*
 * An immutable bundle of four references read by a posted UiTaskRunner. The fields are typed
 * Object, so each reader must cast them to the types of its own case. A mismatch fails at the
 * cast.
 */
package unnamed;

import android.widget.LinearLayout;

/**
 * What a posted UiTaskRunner works on: the promoted app's slot removed from the home screen
 * (target the HomeScreenView, host the MainActivity, extra the ViewItem), or a grouped
 * notification's child bound into its row (container the row, target the NotificationAdapter,
 * host the group Notification, extra the child's key).
 */
public final class PopupPresenter {
    public final Object target;
    public final Object host;
    public final Object extra;
    public final LinearLayout container;

    public PopupPresenter(Object target, Object host, Object extra, LinearLayout container) {
        this.target = target;
        this.host = host;
        this.extra = extra;
        this.container = container;
    }
}
