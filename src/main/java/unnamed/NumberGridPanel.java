/*
 * Builds the number grid screen and keeps its texts and choice rows in step with the model. The
 * constructor stacks the status, board and choice rows in a scrolling column and links the board
 * and model both ways. It registers showStatus and showChoices as the model's update and options
 * callbacks before selecting the first size. Every pick in a choice row goes back to the model
 * through ValueChangeListener with a kind byte.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The number grid tool: the status, the board, and the choice rows whose picks go to the model
 * through ValueChangeListener: the size (kind 1), the tool (kind 2), the page of numbers (kind 0)
 * and the number (kind 3). It starts on a new board of the first size.
 */
public final class NumberGridPanel extends HostView {
    public final GridModel model;
    public final TextView status;
    public final LinearLayout choices;

    public NumberGridPanel(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        column.setPadding(pad, pad, pad, pad);
        status = ViewFactory.label(context, 15, R.color.tg_text_primary, true);
        column.addView(status);
        NumberGridView board = new NumberGridView(context);
        column.addView(board, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        choices = new LinearLayout(context);
        choices.setOrientation(LinearLayout.VERTICAL);
        column.addView(choices);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll);
        // The model takes the board at construction, and the board needs the model for drawing and
        // taps, hence the assignment right after.
        model = new GridModel(board, GridModel.VALUES[0]);
        board.model = model;
        model.onUpdate = this::showStatus;
        model.onOptions = this::showChoices;
        // Called only after the callbacks are set, so any update it raises reaches the views built
        // above.
        model.selectValue(GridModel.VALUES[0]);
    }

    public final void showStatus() {
        Context context = getContext();
        int filled = 0;
        int repeats = 0;
        // One pass counts the non-zero cells and the cells the model reports as repeats.
        for (int cell = 0; cell < model.cells.length; cell++) {
            if (model.cells[cell] != 0) filled++;
            if (model.repeats(cell)) repeats++;
        }
        // Solved wins over the check tool's repeat count, which wins over plain progress. For
        // example, with 81 cells and 40 filled, the last branch formats 40 and 81.
        if (model.isSolved()) {
            status.setText(R.string.tl_grid_solved);
        } else if (model.state == GridModel.CHECK) {
            status.setText(context.getString(R.string.tl_grid_repeats, repeats));
        } else {
            status.setText(context.getString(R.string.tl_grid_filled, filled, model.cells.length));
        }
    }

    /** The rows of choices, each marking the current one; the numbers above the board's size are left out. */
    public final void showChoices() {
        Context context = getContext();
        // Every row is rebuilt from scratch, so repeated calls never stack duplicate rows.
        choices.removeAllViews();
        String[] sizes = new String[GridModel.VALUES.length];
        int sizeIndex = 0;
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = context.getString(R.string.tl_grid_size, GridModel.VALUES[i]);
            // If no size matches, sizeIndex stays 0 and the first size is marked.
            if (GridModel.VALUES[i] == model.selectedValue) sizeIndex = i;
        }
        choices.addView(new ChoiceListView(context, sizes, sizeIndex, new ValueChangeListener(model, (byte) 1)::onIndexChosen));
        // The tool row's marked index is model.state itself, so the order of the tool strings must
        // line up with the state values.
        choices.addView(new ChoiceListView(context, context.getResources().getStringArray(R.array.tl_grid_tools), model.state,
                new ValueChangeListener(model, (byte) 2)::onIndexChosen));
        int pages = 0;
        while (pages < GridModel.GROUP_VALUES.length && GridModel.GROUP_VALUES[pages][0] <= model.size) pages++;
        // A page left over from a larger board falls back to the first page.
        if (model.group >= pages) {
            model.group = 0;
        }
        // The page row appears only when there is more than one page to choose from.
        if (pages > 1) {
            String[] names = new String[pages];
            for (int i = 0; i < pages; i++) {
                int[] page = GridModel.GROUP_VALUES[i];
                // A page cut short by the board is named up to the size. For example, a page 10 to
                // 18 on a board of size 12 reads 10–12, and a page with only one fitting number
                // shows that number alone.
                int last = Math.min(model.size, page[page.length - 1]);
                names[i] = last == page[0] ? String.valueOf(last) : page[0] + "–" + last;
            }
            choices.addView(new ChoiceListView(context, names, model.group, new ValueChangeListener(model, (byte) 0)::onIndexChosen));
        }
        int[] page = GridModel.GROUP_VALUES[model.group];
        int count = 0;
        while (count < page.length && page[count] <= model.size) count++;
        String[] numbers = new String[count];
        // Stays -1 when the current selection is not on this page.
        int chosen = -1;
        for (int i = 0; i < count; i++) {
            numbers[i] = String.valueOf(page[i]);
            if (page[i] == model.selection) chosen = i;
        }
        choices.addView(new ChoiceListView(context, numbers, chosen, new ValueChangeListener(model, (byte) 3)::onIndexChosen));
    }
}
