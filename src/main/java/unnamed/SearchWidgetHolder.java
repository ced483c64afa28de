/*
 * Builds the search bar view and wires its tap. A tap swells the bar fully, records it as the last
 * tapped bar and starts a web search with an empty query in a new task. refresh snaps the swell to
 * rest, animate runs a ValueAnimator from the current swell down to 0, and update posts a 180 ms
 * animate after a delay. refresh and animate cancel any running settle first, so two animators
 * never drive the swell at once.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

import java.lang.ref.WeakReference;

/**
 * The search bar widget (10006): a tap opens the device's web search. The tapped bar swells and
 * settles again once the home screen is back (lastHolder is the bar tapped last).
 */
public final class SearchWidgetHolder {
    /**
     * Held weakly so this static field doesn't keep a discarded bar and its view alive.
     */
    public static WeakReference<SearchWidgetHolder> lastHolder;
    public final View view;
    public final View anchorView;
    public final SwellEffect glowView;
    public ValueAnimator settle;

    public SearchWidgetHolder(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.search_widget, null, false);
        this.anchorView = this.view;
        this.glowView = new SwellEffect(this.view);
        this.view.setOnClickListener(v -> {
            this.glowView.setSwell(1f);
            lastHolder = new WeakReference<>(this);
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, "");
            // NEW_TASK is needed when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                v.getContext().startActivity(intent);
            } catch (Exception e) {
                // If no activity handles web search, the error is printed and the bar stays
                // swollen until refresh or animate runs.
                e.printStackTrace();
            }
        });
    }

    /** Back to rest at once. */
    public final void refresh() {
        if (this.settle != null) this.settle.cancel();
        this.glowView.setSwell(0f);
    }

    /** Settles the swell to rest over the duration. */
    public final void animate(long durationMs) {
        if (this.settle != null) this.settle.cancel();
        // Starts from the current swell, so a half-settled bar carries on smoothly instead of
        // jumping back to 1.
        this.settle = ValueAnimator.ofFloat(this.glowView.getSwell(), 0f);
        this.settle.setDuration(durationMs);
        this.settle.addUpdateListener(a -> this.glowView.setSwell((Float) a.getAnimatedValue()));
        this.settle.start();
    }

    /** Settles the swell after the delay. */
    public final void update(long delayMs) {
        // The delay counts from now, and the 180 ms settle follows it; the posted runnable runs
        // even if the view is detached by then.
        this.view.postDelayed(() -> animate(180L), delayMs);
    }
}
