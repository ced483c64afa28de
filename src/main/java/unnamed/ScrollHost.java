/*
 * load splits text on newlines and hands the lines to showItems with the current generation.
 * Background work passes the generation it started with, and showItems drops any result whose
 * generation is no longer current. onDraw draws lines from firstLine downward, one font spacing
 * apart, and stops once past the bottom.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * A scrolling text reader: a loaded text (DispatchRunnable kind 0) is split into lines; the lines
 * from a first one on are drawn (kind 1 shows a list built in the background).
 */
public final class ScrollHost extends GenerationView {
    public final ArrayList<String> lines = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int firstLine;

    public ScrollHost(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(16));
    }

    public final void load(String text) {
        ArrayList<String> items = new ArrayList<>();
        // String.split drops trailing empty strings, so blank lines at the end of the text are not
        // kept.
        for (String line : text.split("\n")) {
            items.add(line);
        }
        showItems(items, 0, generation);
    }

    public final void showItems(ArrayList items, int first, int forGeneration) {
        if (forGeneration != generation) {
            return;
        }
        lines.clear();
        for (Object item : items) {
            lines.add(String.valueOf(item));
        }
        // firstLine is clamped to 0 through size − 1; an empty list gives max(0, −1) = 0.
        firstLine = Math.max(0, Math.min(first, lines.size() - 1));
        // Marks the content ready and restarts the inherited timer before redrawing.
        ready = true;
        startTime = currentTime();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = paint.getFontSpacing();
        float y = getPaddingTop() + lineHeight;
        // The loop runs one line past the bottom edge so a partly visible last line is still
        // drawn.
        for (int i = firstLine; i < lines.size() && y < getHeight() + lineHeight; i++, y += lineHeight) {
            canvas.drawText(lines.get(i), getPaddingLeft(), y, paint);
        }
    }
}
