package unnamed;

import android.content.Context;

/** A tile board: a move of the current round applies, then the board redraws (DispatchRunnable kind 5). */
public class TileView extends GenerationView {
    public TileView(Context context) {
        super(context);
    }
}
