package unnamed;

import android.content.Context;
import android.view.View;

/** The chart's drawing surface: zoom and pan (pinch and drag). */
public final class ChartCanvas extends View {
    public float scale = 1.0f;
    public float translateX;
    public float translateY;

    public ChartCanvas(Context context) {
        super(context);
    }
}
