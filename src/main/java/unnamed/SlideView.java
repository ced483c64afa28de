package unnamed;

import android.content.Context;

/** A sliding-tiles board: a move applies only while no slide animation runs (DispatchRunnable kind 4). */
public class SlideView extends GenerationView {
    public SlideView(Context context) {
        super(context);
    }
}
