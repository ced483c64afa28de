/*
 * Draws one exercise as a dot over a ring, with the exercise index choosing how the dot moves,
 * pulses or fades. The panel's secondsLeft drives it: while above zero, the uptime feeds a sine
 * phase, the count is drawn near the bottom and another frame is requested. At zero the view draws
 * one still frame at phase zero and stops asking for frames.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

/**
 * The eye-rest exercise shown as a moving dot for the eyes to follow: far look (a slow pulse),
 * blinking (the dot closes), circles, figure eight, side to side, up and down, near and far (the
 * dot grows and shrinks), palming (a soft glow). While the exercise runs the seconds left are
 * shown and the view animates every frame.
 */
public final class EyeRestView extends View {
    public final ToolPanel panel;
    /**
     * Indexes 0 to 6 each pick a motion in onDraw; any other value draws the faded glow.
     */
    public int exercise;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EyeRestView(ToolPanel panel, Context context) {
        super(context);
        this.panel = panel;
        dotPaint.setColor(context.getColor(R.color.tg_accent));
        trackPaint.setColor(context.getColor(R.color.tg_sheet_cell));
        textPaint.setColor(context.getColor(R.color.tg_text_primary));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        // Sizes scale with the shorter side: on a 1000 by 600 view, reach is 228 and the dot
        // radius is 36 pixels.
        float reach = Math.min(w, h) * 0.38f;
        float dot = Math.min(w, h) * 0.06f;
        int left = panel.secondsLeft();
        boolean running = left > 0;
        double t = running ? SystemClock.uptimeMillis() / 1000.0 : 0.0;
        // The phase advances by pi/2 each second, so one full sin or cos cycle takes four seconds;
        // blinking uses four times the phase, which gives one cycle per second.
        double phase = t * Math.PI / 2.0;
        canvas.drawCircle(cx, cy, reach + dot, trackPaint);
        float x = cx;
        float y = cy;
        float r = dot;
        switch (exercise) {
            case 0:
                r = dot * (1.0f + 0.3f * (float) Math.sin(phase));
                break;
            case 1:
                // The dot shrinks to a fifth of its size while the sine is above 0.6, which is
                // roughly 30% of each one-second cycle.
                r = (Math.sin(phase * 4) > 0.6) ? dot * 0.2f : dot;
                break;
            case 2:
                x = cx + reach * (float) Math.cos(phase);
                y = cy + reach * (float) Math.sin(phase);
                break;
            case 3:
                x = cx + reach * (float) Math.sin(phase);
                y = cy + reach * 0.6f * (float) Math.sin(phase * 2);
                break;
            case 4:
                x = cx + reach * (float) Math.sin(phase);
                break;
            case 5:
                y = cy + reach * (float) Math.sin(phase);
                break;
            case 6:
                r = dot * (1.4f + (float) Math.sin(phase * 0.5));
                break;
            default:
                r = dot * 2.5f;
                // While running, alpha swings between 30 and 150 (90 plus or minus 60); a still
                // view uses 120.
                dotPaint.setAlpha(running ? 90 + (int) (60 * Math.sin(phase)) : 120);
                break;
        }
        canvas.drawCircle(x, y, r, dotPaint);
        // Alpha is reset because the glow case changed this shared paint; without the reset, the
        // next frame's dot would stay faded.
        dotPaint.setAlpha(255);
        if (running) {
            textPaint.setTextSize(dot * 2.2f);
            canvas.drawText(String.valueOf(left), cx, h - dot, textPaint);
            postInvalidateOnAnimation();
        }
    }
}
