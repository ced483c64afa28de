/*
 * Listener on one tile's fade animator. A cancel sets a flag, and the end callback Android
 * delivers after a cancel then does nothing, so a cancelled fade neither clears the entry nor
 * hides the tile.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calroro.maclauncher.panel.PanelFoldLayout;

/**
 * Ends the fade of one control-center tile when the panel folds or unfolds: the tile leaves the
 * fold layout's list of animating views, and a tile that faded out becomes INVISIBLE at full
 * alpha, so it keeps its place and shows at once when made visible again. A cancelled fade is
 * left to the fade that replaced it.
 */
public final class FoldAnimatorListener extends AnimatorListenerAdapter {
    public final PanelFoldLayout foldLayout;
    public final View tile;
    /**
     * True for a fade in; only a fade out, false, hides the tile at its end.
     */
    public final boolean expanded;
    public boolean cancelled;

    public FoldAnimatorListener(PanelFoldLayout foldLayout, View tile, boolean expanded) {
        this.foldLayout = foldLayout;
        this.tile = tile;
        this.expanded = expanded;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            return;
        }
        // The entry is removed only while it still maps to this animator, so a newer fade stored
        // for the same tile is kept.
        if (this.foldLayout.animatingViews.get(this.tile) == animator) {
            this.foldLayout.animatingViews.remove(this.tile);
        }
        if (!this.expanded) {
            this.tile.setVisibility(View.INVISIBLE);
            this.tile.setAlpha(1.0f);
        }
    }
}
