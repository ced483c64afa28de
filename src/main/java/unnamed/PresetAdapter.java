package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.util.Locale;

/**
 * The periodic table tool: a search field (typing posts TaggedTaskRunnable 17, which lists up to
 * 12 matches as chips and highlights every match in the table), a line for no match, the table
 * (ScaleTargetAlt), the shown element's line and the category legend; a legend chip highlights its
 * category (selectedIndex, -1 for none), tapped again it clears.
 */
public final class PresetAdapter extends LinearLayout {
    public final View searchInput;
    public final View emptyView;
    public final View resultsScroll;
    public final ViewGroup resultsGroup;
    public final View tableView;
    public final TextView detailView;
    public final LinearLayout legend;
    public int selectedIndex = -1;
    private final Runnable searchTask = new TaggedTaskRunnable(this, (byte) 17);

    public PresetAdapter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(dp(16.0f), dp(8.0f), dp(16.0f), dp(8.0f));
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(R.string.tl_element_search_hint);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                removeCallbacks(searchTask);
                postDelayed(searchTask, 250L);
            }
        });
        this.searchInput = input;
        addView(input, new LayoutParams(-1, -2));
        TextView empty = ViewFactory.label(context, 14.0f, R.color.tg_text_secondary, false);
        empty.setText(R.string.tl_element_none);
        empty.setVisibility(GONE);
        this.emptyView = empty;
        addView(empty, new LayoutParams(-2, -2));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setVisibility(GONE);
        this.resultsGroup = new LinearLayout(context);
        scroll.addView(this.resultsGroup);
        this.resultsScroll = scroll;
        addView(scroll, new LayoutParams(-1, -2));
        ScaleTargetAlt table = new ScaleTargetAlt(context, this);
        this.tableView = table;
        addView(table, new LayoutParams(-1, 0, 1.0f));
        this.detailView = ViewFactory.label(context, 16.0f, R.color.tg_text_primary, true);
        addView(this.detailView, new LayoutParams(-2, -2));
        HorizontalScrollView legendScroll = new HorizontalScrollView(context);
        legendScroll.setHorizontalScrollBarEnabled(false);
        this.legend = new LinearLayout(context);
        legendScroll.addView(this.legend);
        addView(legendScroll, new LayoutParams(-1, -2));
        String[] categories = getResources().getStringArray(R.array.tl_element_categories);
        for (int index = 0; index < categories.length; index++) {
            TextView chip = ViewFactory.label(context, 12.0f, R.color.tg_text_primary, false);
            chip.setText(categories[index]);
            chip.setOnClickListener(new ElementClickListener(this, index, (byte) 0));
            LayoutParams params = new LayoutParams(-2, -2);
            params.setMargins(0, dp(6.0f), dp(6.0f), 0);
            this.legend.addView(chip, params);
        }
        updateSelection();
    }

    public final int dp(float value) {
        return ViewFactory.dp(getContext(), value);
    }

    /** Outlines element number in the table and shows its number, symbol, name and category. */
    public final void showElement(int number) {
        ScaleTargetAlt table = (ScaleTargetAlt) this.tableView;
        table.selected = number;
        table.invalidate();
        ElementEntry entry = ElementData.get(number);
        String category = getResources().getStringArray(R.array.tl_element_categories)[entry.category];
        this.detailView.setText(String.format(Locale.getDefault(), "%d  %s  %s · %s", entry.number, entry.symbol, entry.name, category));
    }

    /** A legend chip: its category becomes the selection, or the selection clears if it was. */
    public final void selectCategory(int index) {
        this.selectedIndex = this.selectedIndex == index ? -1 : index;
        updateSelection();
    }

    /** The legend chips show selectedIndex, and the table highlights that category's elements. */
    public final void updateSelection() {
        for (int index = 0; index < this.legend.getChildCount(); index++) {
            View chip = this.legend.getChildAt(index);
            GradientDrawable background = Dimensions.paddedBackground(chip, dp(10.0f), dp(6.0f), dp(10.0f), dp(6.0f));
            background.setCornerRadius(dp(14.0f));
            background.setColor(ElementData.categoryColors[index]);
            if (index == this.selectedIndex) {
                background.setStroke(dp(2.0f), getContext().getColor(R.color.tg_text_primary));
            }
            chip.setBackground(background);
        }
        ScaleTargetAlt table = (ScaleTargetAlt) this.tableView;
        if (this.selectedIndex < 0) {
            table.highlighted = null;
        } else {
            boolean[] highlighted = new boolean[ElementData.SYMBOLS.length];
            for (int number = 1; number < highlighted.length; number++) {
                highlighted[number] = ElementData.categoryOf(number) == this.selectedIndex;
            }
            table.highlighted = highlighted;
        }
        table.invalidate();
    }

    /** The table back to its whole, unzoomed view with only the category selection shown. */
    public final void resetTable() {
        ScaleTargetAlt table = (ScaleTargetAlt) this.tableView;
        table.scaleTo(1.0f, 0.0f, 0.0f);
        this.detailView.setText("");
        updateSelection();
    }
}
