/*
 * Ties one weather widget frame to WeatherRepo. The constructor asks for a refresh at once and
 * listens for the frame's attach state. Attaching adds a window focus listener and detaching
 * removes it, each regained focus asks for another refresh, and onComplete posts a redraw to the
 * main thread.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * The weather widget's refresh (10004 on a home page, built by LauncherItemUtils): the weather is
 * fetched when the widget is placed and again each time the home window gets the focus back while
 * the widget is on it (back from the weather screen, for one); once the new weather is saved the
 * widget inside frame is drawn afresh from it (TypedHolder 14). A failed fetch leaves it as it is.
 */
public final class WeatherWidgetRefresher implements CompletionListener, View.OnAttachStateChangeListener,
        ViewTreeObserver.OnWindowFocusChangeListener {
    public final Context context;
    public final ViewGroup frame;

    public WeatherWidgetRefresher(Context context, ViewGroup frame) {
        this.context = context;
        this.frame = frame;
        frame.addOnAttachStateChangeListener(this);
        // If a refresh is already running, this request and its callback are dropped, so this
        // widget is not redrawn from that run.
        WeatherRepo.refresh(context, this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnWindowFocusChangeListener(this);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Removing the listener on detach stops refreshes for a widget that is no longer shown.
        view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            WeatherRepo.refresh(context, this);
        }
    }

    /** Heard on the refresh's thread; the widget is drawn again on the main thread. */
    @Override
    public final void onComplete() {
        // post runs redraw on the frame's main-thread queue, because views may only be changed
        // there.
        frame.post(this::redraw);
    }

    public final void redraw() {
        // A fresh widget view is built each time, sized to its content, and it replaces everything
        // in frame.
        View widget = (View) new TypedHolder(context, (byte) 14).primary;
        widget.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.removeAllViews();
        frame.addView(widget);
    }
}
