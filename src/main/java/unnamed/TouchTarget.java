package unnamed;

import android.content.Context;
import android.view.View;

/** A key or tile of a touch board, pressed by one pointer at a time (pointerId). */
public final class TouchTarget extends View {
    public int pointerId = -1;

    public TouchTarget(Context context) {
        super(context);
    }
}
