/*
 * Ties three views to the weather page's scroll position on every scroll change. One fraction,
 * scrollY over the header's height clamped to 0..1, sets the alpha of the overlay and the title
 * and, inverted, the header's alpha.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The weather page scrolled: its big header drifts up at half the scroll speed and fades, while
 * the header's background and the compact title fade in, fully once the big header has scrolled
 * its own height (120dp before it is laid out).
 */
public final class ParallaxScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final WeatherPanel panel;
    public final View title;

    public ParallaxScrollListener(WeatherPanel panel, View title) {
        this.panel = panel;
        this.title = title;
    }

    @Override
    public final void onScrollChanged() {
        int scrollY = this.panel.scrollView.getScrollY();
        View header = this.panel.currentWeatherLayout;
        int span = header != null && header.getHeight() > 0 ? header.getHeight() : this.panel.dpToPx(120);
        // For example, a 400 px header scrolled by 100 px gives 0.25: the overlay and title are at
        // 0.25, and the header is at 0.75 and shifted down 50 px, so it rises at half speed.
        float fraction = Math.min(1f, Math.max(0f, scrollY / (float) span));
        this.panel.headerOverlay.setAlpha(fraction);
        this.title.setAlpha(fraction);
        if (header != null) {
            header.setTranslationY(scrollY * 0.5f);
            header.setAlpha(1f - fraction);
        }
    }
}
