/*
 * Generic holder of untyped slots whose meaning depends on the screen that fills them; kind
 * records which screen it is. updateVisibility reads three of the slots and toggles a fourth.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The daily check-in screen's views (activity_daily_checkin), kind 0: lock the claim button,
 * context and webView the two reward cards, pending the row of streak days, listener the toolbar,
 * flag the day line and timeout the discount line.
 */
public final class ServiceContainer {
    public final int kind;
    public Object lock;
    public Object context;
    public Object webView;
    public Object pending;
    public Object listener;
    public Object flag;
    public Object timeout;

    public ServiceContainer(int kind) {
        this.kind = kind;
    }

    /**
     * The list widget picker's coordinator (UiTask 18: lock the activity, context the sheet, webView
     * the list's adapter, pending the loading view, flag the search box, timeout the rows found):
     * listener, the empty view, shows when nothing is loading and the list has no rows.
     */
    public final void updateVisibility() {
        // webView must hold a RecyclerView.Adapter and pending and listener must hold Views, or
        // the casts throw. Example: loading view GONE and 0 items shows the empty view; loading
        // view VISIBLE hides it whatever the count.
        boolean empty = ((RecyclerView.Adapter) webView).getItemCount() == 0;
        ((View) listener).setVisibility(((View) pending).getVisibility() != View.VISIBLE && empty ? View.VISIBLE : View.GONE);
    }
}
