/*
 * Builds a six-column grid of tappable emoji cells from the EMOJI table, each wired to a
 * ClickDispatcher that gets this view and the cell's entry, so it can reach input and the emoji.
 * The constructor does all the work, so the grid is complete as soon as it exists.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * An emoji grid under a text field (a text tool's picker): a tap puts the emoji in place of the
 * field's selection (ClickDispatcher 18). Each entry is its name and the emoji.
 */
public final class EmojiPickerView extends GridLayout {
    /**
     * Each row is {name, emoji}: index 0 becomes the cell's content description and index 1 its
     * visible text, so adding a row adds one cell.
     */
    public static final String[][] EMOJI = {
            {"smile", "\uD83D\uDE00"}, {"joy", "\uD83D\uDE02"}, {"wink", "\uD83D\uDE09"}, {"heart_eyes", "\uD83D\uDE0D"},
            {"thinking", "\uD83E\uDD14"}, {"cry", "\uD83D\uDE22"}, {"thumbs_up", "\uD83D\uDC4D"}, {"clap", "\uD83D\uDC4F"},
            {"heart", "\u2764\uFE0F"}, {"fire", "\uD83D\uDD25"}, {"star", "\u2B50"}, {"party", "\uD83C\uDF89"},
    };

    public final EditText input;

    public EmojiPickerView(Context context, EditText input) {
        super(context);
        this.input = input;
        setColumnCount(6);
        for (String[] entry : EMOJI) {
            TextView cell = new TextView(context);
            cell.setText(entry[1]);
            cell.setTextSize(24f);
            cell.setContentDescription(entry[0]);
            cell.setOnClickListener(new ClickDispatcher(this, entry, (byte) 18));
            addView(cell);
        }
    }
}
