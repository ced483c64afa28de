/*
 * A custom View that draws an icon and a one-line centred label itself in onDraw, without child
 * views. bindItem copies sizes from GridMetrics and decides tile mode, and onDraw recomputes the
 * layout from those values on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

/**
 * One grid item of a home page: its icon with the name under it. Sizes come from the page's
 * GridMetrics; with tiles on, an item spanning several cells shows its icon as large as the block
 * allows.
 */
public class DesktopItemView extends View {

    public DesktopItem item;
    public Drawable icon;
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Rect iconBounds = new Rect();
    public int iconSize;
    public int labelOffset;
    public boolean tile;

    public DesktopItemView(Context context) {
        super(context);
        labelPaint.setColor(Color.WHITE);
        // With centre alignment, the x given to drawText is the middle of the label.
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setShadowLayer(3f, 0f, 1f, 0x99000000);
        // Both flags are set so the page's listeners receive taps and long presses on the item.
        setClickable(true);
        setLongClickable(true);
    }

    public DesktopItem getItem() {
        return item;
    }

    /** Shows item: its loaded icon (a Bitmap or Drawable in iconData) and its name, sized by grid. */
    public void bindItem(DesktopItem item, GridMetrics grid, boolean tilesEnabled) {
        this.item = item;
        Object data = item.iconData;
        if (data instanceof Bitmap) {
            // The Bitmap is wrapped with the view's resources so the drawable knows the screen
            // density.
            icon = new BitmapDrawable(getResources(), (Bitmap) data);
        } else if (data instanceof Drawable) {
            icon = (Drawable) data;
        } else {
            icon = null;
        }
        iconSize = grid.iconSize;
        labelOffset = grid.labelOffset;
        labelPaint.setTextSize(grid.labelTextSize);
        // Tiles apply only to items spanning more than one cell, so a 1x1 item always draws at
        // iconSize.
        tile = tilesEnabled && (item.cell.colSpan > 1 || item.cell.rowSpan > 1);
        setContentDescription(item.shownName());
        // New sizes, tile mode or icon change what onDraw paints, so a redraw is requested.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (item == null) return;
        int w = getWidth(), h = getHeight();
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float labelHeight = fm.descent - fm.ascent;
        int size = iconSize;
        if (tile) {
            // The icon grows to the space left above the label and never goes below iconSize. With
            // w 300, h 300, offset 8 and a 40 px label, it becomes min(300, 252) = 252.
            size = (int) Math.max(iconSize, Math.min(w, h - labelOffset - labelHeight));
        }
        // The size is then capped at the view's smaller side and kept non-negative.
        size = Math.max(0, Math.min(size, Math.min(w, h)));
        int left = (w - size) / 2;
        // The icon and label are centred vertically as one block, with the top clamped at 0 when
        // they overflow.
        int top = Math.max(0, (int) ((h - size - labelOffset - labelHeight) / 2));
        iconBounds.set(left, top, left + size, top + size);
        if (icon != null) {
            icon.setBounds(iconBounds);
            icon.draw(canvas);
        }
        if (!TextUtils.isEmpty(item.shownName())) {
            // Long names are cut with an ellipsis to fit the view's width.
            CharSequence label = TextUtils.ellipsize(item.shownName(), labelPaint, w, TextUtils.TruncateAt.END);
            // The ascent is negative, so the baseline sits the ascent's height below the gap, and
            // the top of the text touches the gap under the icon.
            float baseline = iconBounds.bottom + labelOffset - fm.ascent;
            canvas.drawText(label, 0, label.length(), w / 2f, baseline, labelPaint);
        }
    }
}
