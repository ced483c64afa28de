/*
 * Draws the model's cells as a square grid and turns a finished tap into a cell index for the
 * model. The view is always as tall as it is wide, so one cell size serves both axes. Drawing and
 * touch both do nothing until a model with a non-zero size is attached. Colour, text size and
 * typeface are chosen per cell from the model's arrays.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

/**
 * The number grid's board (GridModel.view): a square of size × size cells, the givens dark, the
 * numbers written in the accent, pencilled ones small, repeats red while the check tool is on; a
 * tap on a cell goes to the model with the current tool.
 */
public final class NumberGridView extends View {
    /**
     * Set by the panel after construction and null until then.
     */
    public GridModel model;
    public final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint number = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fill = new Paint();

    public NumberGridView(Context context) {
        super(context);
        line.setColor(context.getColor(R.color.tg_text_secondary));
        // At least one pixel wide, and one dp on denser screens.
        line.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        number.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height follows the width whatever the parent allows, which keeps the cells square.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    public final float cellSize() {
        // Zero when there is no model or no size; onDraw and onTouchEvent check for that before
        // using it.
        return model == null || model.size == 0 ? 0f : getWidth() / (float) model.size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (model == null || model.size == 0) return;
        Context context = getContext();
        float cell = cellSize();
        int size = model.size;
        for (int i = 0; i < model.cells.length; i++) {
            // Cells run row by row: index 10 on a board of size 4 is column 2, row 2.
            float left = (i % size) * cell;
            float top = (i / size) * cell;
            if (i == model.selected) {
                fill.setColor(context.getColor(R.color.tg_sheet_cell));
                canvas.drawRect(left, top, left + cell, top + cell, fill);
            }
            int value = model.cells[i];
            // Pencil marks show only in empty cells; a written number hides them.
            boolean small = value == 0 && model.pencil[i] != 0;
            if (value == 0 && !small) continue;
            // Pencil text is half the height of a written number: 0.3 against 0.6 of the cell.
            number.setTextSize(cell * (small ? 0.3f : 0.6f));
            number.setTypeface(model.givens[i] != 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            int color = model.givens[i] != 0 ? R.color.tg_text_primary
                    : small ? R.color.tg_text_secondary : R.color.tg_accent;
            // A repeat overrides every other colour with a fixed value, but only while the check
            // tool is on.
            number.setColor(model.state == GridModel.CHECK && model.repeats(i) ? 0xFFC62828 : context.getColor(color));
            // Centres the text vertically: ascent is negative, so subtracting half of descent plus
            // ascent moves the baseline down to the cell's middle.
            float y = top + cell / 2f - (number.descent() + number.ascent()) / 2f;
            canvas.drawText(String.valueOf(small ? model.pencil[i] : value), left + cell / 2f, y, number);
        }
        // size+1 lines per axis draw both outer edges as well as the inner borders.
        for (int i = 0; i <= size; i++) {
            canvas.drawLine(i * cell, 0, i * cell, size * cell, line);
            canvas.drawLine(0, i * cell, size * cell, i * cell, line);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (model == null || model.size == 0) return false;
        // Only the finishing lift acts, so the cell that counts is the one under the finger when
        // it leaves.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = cellSize();
            int col = (int) (event.getX() / cell);
            int row = (int) (event.getY() / cell);
            // Lifts outside the board are ignored, though the click is still performed.
            if (col >= 0 && col < model.size && row >= 0 && row < model.size) {
                model.tap(row * model.size + col);
            }
            performClick();
        }
        // Every event is consumed so that the later lift reaches this view.
        return true;
    }

    @Override
    public boolean performClick() {
        // Overridden so the click that onTouchEvent performs has a matching performClick on this
        // view.
        return super.performClick();
    }
}
