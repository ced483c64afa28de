/*
 * run moves the detail view down by its own height and then animates it back to its place over 340
 * ms with a strong deceleration. The view must already be measured; otherwise the starting offset
 * is 0 and no slide shows.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;

/** Kind 0: once laid out, the widget picker's detail panel slides up from below the sheet. */
public final class DetailPanelAction implements Runnable {

    public final PickerDetailPanel panel;
    public final byte kind;

    public DetailPanelAction(PickerDetailPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        panel.detailView.setTranslationY(panel.detailView.getHeight());
        panel.detailView.animate().translationY(0f).setDuration(340L)
                .setInterpolator(new DecelerateInterpolator(2f)).start();
    }
}
