/*
 * Draws one rounded tile per letter in a single centred row and fades them in, requesting a redraw
 * on each frame until every tile is opaque. Callers set letters, letterUsed, letterPositions,
 * lettersReady and revealStartTime and then invalidate; nothing is drawn until lettersReady is
 * true and letters is non-empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

/**
 * The word game's letter board: the letters of the round (TaskRunnable3 0 hands them over for the
 * request still current) drawn on their tiles, faded in one after another from revealStartTime;
 * a used letter is greyed. letterPositions holds each letter's tile index (an Integer), or the
 * letters fill the row in order when it is shorter.
 */
public final class CharGridView extends View {
    public final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int requestId;
    public char[] letters;
    public boolean[] letterUsed;
    public ArrayList letterPositions;
    public boolean lettersReady;
    public long revealStartTime;

    public CharGridView(Context context) {
        super(context);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!this.lettersReady || this.letters == null || this.letters.length == 0) {
            return;
        }
        int n = this.letters.length;
        // Tiles are square and sized so all fit across and within the height; for example 5
        // letters in a 500x80 view give 80-pixel tiles and a 50-pixel left margin.
        float tile = Math.min(getWidth() / (float) n, getHeight());
        float left = (getWidth() - tile * n) / 2f;
        this.textPaint.setTextSize(tile * 0.55f);
        long elapsed = SystemClock.uptimeMillis() - this.revealStartTime;
        boolean revealing = false;
        for (int i = 0; i < n; i++) {
            // A letter with a stored position draws at that tile index; letters beyond the list
            // use their own index.
            int slot = this.letterPositions != null && i < this.letterPositions.size() ? (Integer) this.letterPositions.get(i) : i;
            // Each letter starts 80 ms after the one before and fades over 200 ms; at 300 ms
            // letter 2 is at (300 - 160) / 200 = 0.7.
            float alpha = Math.max(0f, Math.min(1f, (elapsed - i * 80L) / 200f));
            revealing |= alpha < 1f;
            boolean used = this.letterUsed != null && this.letterUsed[i];
            this.tilePaint.setColor(used ? Color.LTGRAY : Color.rgb(66, 133, 244));
            // Alpha is set after the colour, because setColor replaces the alpha as well.
            this.tilePaint.setAlpha(Math.round(255 * alpha));
            float x = left + slot * tile;
            canvas.drawRoundRect(x + 4, 4, x + tile - 4, tile - 4, tile / 6, tile / 6, this.tilePaint);
            this.textPaint.setColor(Color.WHITE);
            this.textPaint.setAlpha(Math.round(255 * alpha));
            // The baseline is shifted by half of ascent plus descent so the glyph sits centred in
            // the tile.
            canvas.drawText(String.valueOf(this.letters[i]), x + tile / 2, tile / 2 - (this.textPaint.ascent() + this.textPaint.descent()) / 2, this.textPaint);
        }
        // Redraws are requested only while some tile is still fading, so a finished board stops
        // animating.
        if (revealing) {
            postInvalidateOnAnimation();
        }
    }
}
